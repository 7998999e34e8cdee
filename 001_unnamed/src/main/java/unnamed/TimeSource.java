/*
 * Supplies a timestamp and an alpha value. DefaultTimeSource is a shared instance that returns
 * DefaultValues.unset as the timestamp and NaN as the alpha.
 */
package unnamed;

public interface TimeSource {
    long getTimestamp();

    float getAlpha();

    public final class DefaultTimeSource implements TimeSource {
        public static final DefaultTimeSource INSTANCE = new DefaultTimeSource();

        @Override // unnamed.TimeSource
        public long getTimestamp() {
            int marker = DefaultValues.marker;
            return DefaultValues.unset;
        }

        @Override // unnamed.TimeSource
        public float getAlpha() {
            return Float.NaN;
        }
    }
}
