/*
 * Per-track sample table built from parallel arrays that the constructor requires to be the same
 * length. findSyncSample starts at the index ArrayUtil2.ceilIndex gives for a time in
 * sampleTimesUs and scans forward to the first sample whose sampleSizes entry has its lowest bit
 * set, returning -1 when none follows.
 */
package unnamed;

public final class SegmentIndex {
    public final TrackDescriptor trackFormat;
    public final long[] timesUs;
    public final int[] flags;
    public final int trackIndex;
    public final long[] sampleTimesUs;
    public final int[] sampleSizes;
    public final long durationUs;
    public final int sampleCount;

    public SegmentIndex(TrackDescriptor trackFormat, long[] timesUs, int[] flags, int trackIndex,
            long[] sampleTimesUs, int[] sampleSizes, long durationUs) {
        Assertions.checkArgument(flags.length == sampleTimesUs.length);
        Assertions.checkArgument(timesUs.length == sampleTimesUs.length);
        Assertions.checkArgument(sampleSizes.length == sampleTimesUs.length);
        this.trackFormat = trackFormat;
        this.timesUs = timesUs;
        this.flags = flags;
        this.trackIndex = trackIndex;
        this.sampleTimesUs = sampleTimesUs;
        this.sampleSizes = sampleSizes;
        this.durationUs = durationUs;
        // timesUs is checked equal in length to the other arrays, so this count fits every array.
        this.sampleCount = timesUs.length;
        if (sampleSizes.length > 0) {
            // Sets bit 0x20000000 on the last entry, which changes the caller's array, since it is
            // stored by reference.
            sampleSizes[sampleSizes.length - 1] |= 0x20000000;
        }
    }

    public final int findSyncSample(long timeUs) {
        long[] sampleTimesUs = this.sampleTimesUs;
        int i = ArrayUtil2.ceilIndex(sampleTimesUs, timeUs, true);
        while (i < sampleTimesUs.length) {
            // E.g. entries 4, 6, 9 scanned from index 0 return 2, the first odd one.
            if ((this.sampleSizes[i] & 1) != 0) {
                return i;
            }
            i++;
        }
        return -1;
    }
}
