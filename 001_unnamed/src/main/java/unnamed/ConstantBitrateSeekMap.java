/*
 * Maps between byte offsets and time for a stream made of fixed-size frames, and reports every
 * position as seekable. The constructor counts whole frames between the start and end positions
 * and derives the duration from that count. getSeekPoints converts a time to a frame index and
 * clamps it into range. It returns that frame's position, plus the next frame's position when the
 * target time falls between them.
 */
package unnamed;

import java.math.RoundingMode;

public final class ConstantBitrateSeekMap implements SeekMap {
    public final long dataStartPosition;
    public final long durationUs;
    public final int bytesPerFrame;
    public final long frameCount;
    public final SeekTimeline timeline;

    public ConstantBitrateSeekMap(SeekTimeline timeline, int bytesPerFrame, long dataStartPosition, long dataEndPosition) {
        this.timeline = timeline;
        this.bytesPerFrame = bytesPerFrame;
        this.dataStartPosition = dataStartPosition;
        // Integer division drops a trailing partial frame; e.g. 1000 bytes with frameSize 300
        // gives 3 frames.
        long frames = (dataEndPosition - dataStartPosition) / timeline.frameSize;
        this.frameCount = frames;
        this.durationUs = bytesToTimeUs(frames);
    }

    public final long bytesToTimeUs(long bytes) {
        String description = ArrayUtil2.DESCRIPTION;
        // Multiplies by bytesPerFrame, then scales by 1,000,000 / timescale, rounding down.
        // Callers here pass frame counts, not byte counts.
        return ArrayUtil2.scaleLargeValue(bytes * this.bytesPerFrame, 1000000L, this.timeline.timescale, RoundingMode.DOWN);
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Inverse of bytesToTimeUs, truncated toward zero; e.g. timescale 48000, bytesPerFrame
        // 1024 and timeUs 1,000,000 give 46.
        long frameIndex = this.timeline.timescale * timeUs / (this.bytesPerFrame * 1000000L);
        long clamped = ArrayUtil2.clamp(frameIndex, 0L, this.frameCount - 1);
        long frameSize = this.timeline.frameSize * clamped;
        long start = this.dataStartPosition;
        long bytesToTimeUs = bytesToTimeUs(clamped);
        SeekPoint seekPoint = new SeekPoint(bytesToTimeUs, frameSize + start);
        // One point is returned when that frame's time is at or past the target, or when no later
        // frame exists. Otherwise the pair brackets the target.
        if (bytesToTimeUs >= timeUs || clamped == this.frameCount - 1) {
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        } else {
            long nextIndex = clamped + 1;
            return new SeekMap.SeekPoints(seekPoint, new SeekPoint(bytesToTimeUs(nextIndex), (this.timeline.frameSize * nextIndex) + start));
        }
    }
}
