/*
 * An immutable time window over cue entries: a start, a duration and a derived end, all in
 * microseconds, plus a frozen copy of the cues.
 */
package unnamed;

import java.util.List;

public final class SegmentWindow {
    public final FrozenList<CueEntry> cues;
    public final long durationUs;
    public final long endUs;
    public final long startUs;

    public SegmentWindow(long j, long j2, List list) {
        this.cues = FrozenList.copyOf(list);
        this.startUs = j;
        this.durationUs = j2;
        // The value Long.MIN_VALUE + 1 is passed through as a sentinel: if either start or
        // duration holds it, so does the end. Otherwise the end is the start plus the duration.
        this.endUs = (j == -9223372036854775807L || j2 == -9223372036854775807L) ? -9223372036854775807L : j + j2;
    }
}
