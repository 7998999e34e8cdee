/*
 * Maps a playback time to byte positions through a FLAC seek table. It returns the seek point at
 * or before the target and, when one exists, the following point. The offset given at construction
 * is added to each table offset.
 */
package unnamed;

public final class ChunkIndexSeekMap implements SeekPointMap {
    public final FlacStreamInfo source;
    public final long timeOffsetUs;

    public ChunkIndexSeekMap(FlacStreamInfo streamInfo, long timeOffsetMicros) {
        this.source = streamInfo;
        this.timeOffsetUs = timeOffsetMicros;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return this.source.getDurationUs();
    }

    @Override
    public SeekPointMap.SeekPoints getSeekPoints(long targetTime) {
        FlacStreamInfo flacStreamInfo = this.source;
        Checks.checkNotNull(flacStreamInfo.seekTable);
        FlacStreamInfo.SeekTable seekTable = flacStreamInfo.seekTable;
        long[] sampleIndices = seekTable.points;
        long[] offsets = seekTable.offsets;
        // Converts microseconds to a sample index and clamps it to [0, totalSamples - 1]; e.g.
        // 44100 Hz and 2,000,000 us give sample 88200.
        long targetSample = MathUtils2.constrainValue(flacStreamInfo.sampleRate * targetTime / 1000000L, 0L, flacStreamInfo.totalSamples - 1L);
        int index = MathUtils2.binarySearchFloor(sampleIndices, targetSample, false);
        // no seek point at or before the target: start from the beginning
        long sampleIndex = index == -1 ? 0L : sampleIndices[index];
        long offset = index != -1 ? offsets[index] : 0L;
        int sampleRate = flacStreamInfo.sampleRate;
        // Integer division rounds the point's time down to whole microseconds.
        long firstTimeUs = (sampleIndex * 1000000L) / sampleRate;
        TimePosition firstPoint = new TimePosition(firstTimeUs, offset + this.timeOffsetUs);
        // A later second point is returned only when the found time differs from the target and
        // the entry is not the last one; with index -1 this steps to entry 0.
        if (firstTimeUs != targetTime && index != sampleIndices.length - 1) {
            index++;
            long nextSampleIndex = sampleIndices[index];
            long nextOffset = offsets[index];
            return new SeekPointMap.SeekPoints(firstPoint, new TimePosition((nextSampleIndex * 1000000L) / sampleRate, this.timeOffsetUs + nextOffset));
        }
        return new SeekPointMap.SeekPoints(firstPoint, firstPoint);
    }
}
