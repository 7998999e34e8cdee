/*
 * Seek map contract: duration, whether seeking is supported, and the pair of seek points for a
 * time. SeekPoints is a value pair compared by both points; ConstantSeekMap is non-seekable and
 * returns one fixed pair for any time.
 */
package unnamed;

public interface SeekIndex {
    long getDurationUs();

    boolean isSeekable();

    SeekPoints seekPoints(long timeUs);

    final class SeekPoints {

        public final SeekPosition firstPoint;
        public final SeekPosition secondPoint;

        public SeekPoints(SeekPosition firstPoint, SeekPosition secondPoint) {
            this.firstPoint = firstPoint;
            this.secondPoint = secondPoint;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Requires the exact same class, not a subclass; both points are expected to be
            // non-null.
            if (obj != null && SeekPoints.class == obj.getClass()) {
                SeekPoints other = (SeekPoints) obj;
                return firstPoint.equals(other.firstPoint) && secondPoint.equals(other.secondPoint);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Example: point hashes 2 and 5 give 2 * 31 + 5 = 67.
            return firstPoint.hashCode() * 31 + secondPoint.hashCode();
        }

        @Override
        public final String toString() {
            // Equal points print once as [p]; different points print as [p1, p2].
            return "[" + firstPoint + (firstPoint.equals(secondPoint) ? "" : ", ".concat(String.valueOf(secondPoint))) + "]";
        }
    }

    class ConstantSeekMap implements SeekIndex {
        public final SeekPoints seekPointsValue;
        public final long durationUs;

        public ConstantSeekMap(long durationUs) {
            this(durationUs, 0L);
        }

        public ConstantSeekMap(long durationUs, long startTimeUs) {
            this.durationUs = durationUs;
            // Start time 0 reuses SeekPosition.START; both points are the same position, so
            // toString prints it once.
            SeekPosition point = startTimeUs == 0L ? SeekPosition.START : new SeekPosition(0L, startTimeUs);
            this.seekPointsValue = new SeekPoints(point, point);
        }

        @Override
        public final SeekPoints seekPoints(long timeUs) {
            // timeUs is ignored: every time maps to the pair built in the constructor.
            return seekPointsValue;
        }

        @Override
        public final boolean isSeekable() {
            return false;
        }

        @Override
        public final long getDurationUs() {
            return durationUs;
        }
    }
}
