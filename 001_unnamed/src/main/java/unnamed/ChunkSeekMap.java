/*
 * Seek map built on two parallel arrays that pair sample times with byte offsets, plus a fixed
 * duration, data range and frame size. Lookups in either direction use a floor binary search, so a
 * position or time that falls between entries maps to the earlier entry.
 */
package unnamed;

public final class ChunkSeekMap implements TimeSeeker {
    public final long[] timesUs;
    public final long[] byteOffsets;
    public final long durationUs;
    public final long dataStart;
    public final long dataEnd;
    public final int bytesPerFrame;

    public ChunkSeekMap(long[] timesUs, long[] byteOffsets, long durationUs, long dataStart, long dataEnd, int bytesPerFrame) {
        this.timesUs = timesUs;
        this.byteOffsets = byteOffsets;
        this.durationUs = durationUs;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.bytesPerFrame = bytesPerFrame;
    }

    @Override
    public final long getTimeUs(long position) {
        // Floor search on the offsets: a position between two entries gives the time of the
        // earlier one, so both arrays must be sorted and the same length.
        int index = ArrayUtil2.binarySearchFloor(this.byteOffsets, position, true);
        return this.timesUs[index];
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        int index = ArrayUtil2.binarySearchFloor(this.timesUs, timeUs, true);
        long seekTimeUs = this.timesUs[index];
        long[] offsets = this.byteOffsets;
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, offsets[index]);
        // One point is returned on an exact hit or at the last entry; otherwise the bracketing
        // pair is returned, so times {0, 1000, 2000} with timeUs 1500 give points at 1000 and
        // 2000.
        if (seekTimeUs >= timeUs || index == this.timesUs.length - 1) {
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        }
        int nextIndex = index + 1;
        return new SeekMap.SeekPoints(seekPoint, new SeekPoint(this.timesUs[nextIndex], offsets[nextIndex]));
    }

    @Override
    public final long getDataEnd() {
        return this.dataEnd;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final long getDataStart() {
        return this.dataStart;
    }

    @Override
    public final int getBytesPerFrame() {
        return this.bytesPerFrame;
    }
}
