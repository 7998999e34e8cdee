/*
 * Holds timing, flags and position beside a DensityProvider, to which both Density queries are
 * forwarded.
 */
package unnamed;

public final class DensityScope implements Density {
    public long duration;
    public long endTime;
    public int flags;
    public PositionRecord lastPosition;
    public DensityProvider densityProvider;
    public long startTime;
    public float fontScale;

    @Override
    public final float getFontScale() {
        // Reads the provider, not the fontScale field, so densityProvider must be set before
        // either getter is called.
        return this.densityProvider.getFontScale();
    }

    @Override
    public final float getDensity() {
        return this.densityProvider.getDensity();
    }
}
