/*
 * A bt subclass built from a TrackGroupData and track indices, plus a static helper that gives
 * each observer a Progress holding the sum of all track lengths and that observer's own track
 * length.
 */
package unnamed;

import java.util.ArrayList;

public final class ProgressUtils extends bt {
    public static final class Progress {
        public final long current;
        public final long total;

        public Progress(long total, long current) {
            this.total = total;
            this.current = current;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Progress)) {
                return false;
            }
            Progress that = (Progress) obj;
            return this.total == that.total && this.current == that.current;
        }

        @Override
        public final int hashCode() {
            // Each long is cast to int, so only its low 32 bits enter the hash; equal Progress
            // values still hash alike.
            return ((int) this.total * 31) + ((int) this.current);
        }
    }

    public ProgressUtils(TrackGroupData group, int[] tracks) {
        super(group, tracks);
    }

    /**
     * Observer i receives trackLengths[i], so the array needs at least as many entries as the
     * list, and null observers are skipped. With lengths {3, 5}, both observers get total 8, with
     * current values 3 and 5.
     */
    public static void notifyWithTotals(ArrayList progressObservers, long[] trackLengths) {
        long totalDuration = 0;
        for (long j : trackLengths) {
            totalDuration += j;
        }

        for (int i = 0; i < progressObservers.size(); i++) {
            ItemCollection.Builder observer = (ItemList.Builder) progressObservers.get(i);
            if (observer != null) {
                observer.add(new Progress(totalDuration, trackLengths[i]));
            }
        }
    }

    public static final class Placeholder {}
}
