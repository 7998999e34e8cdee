/*
 * Tracks how many frames an AudioTrack has played by sampling its 32-bit playback head at most
 * every 5 ms and widening it to 64 bits by counting wraparounds. Once stopTimestampUs is set, it
 * stops sampling and extrapolates from the stop point. Raw readings get two adjustments: a pause
 * offset for passthrough output, and, up to SDK 29, skipping a zero reading while playing.
 * hasPendingData compares the frames written against this position.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.SystemClock;

import java.lang.reflect.Method;

public final class AudioPositionTracker {
    public long stopPlaybackHeadPosition;
    public long endPlaybackHeadPosition;
    public long lastPositionUs;
    public long lastLatencySampleTimeUs;
    public boolean positionResetPending;
    public long lastPositionSystemTimeUs;
    public long lastSystemTimeUs;
    public AudioTrack audioTrack;
    public int outputFrameSize;
    public int bufferSize;
    public TimestampPoller timestampPoller;
    public int sampleRate;
    public boolean needsPassthroughWorkarounds;
    public long bufferSizeUs;
    public float playbackSpeed;
    public boolean smoothedOffsetValid;
    public long smoothedPlayheadOffsetUs;
    public long lastPlayheadSampleTimeUs;
    public long latencyUs;
    public boolean isOutputPcm;
    public boolean hasData;
    public long previousPositionUs;
    public long lastRawPlaybackHeadPositionSampleTimeMs;
    public long rawPlaybackHeadPosition;
    /**
     * Number of times the unsigned 32-bit head has wrapped; each wrap adds 2^32 frames.
     */
    public long rawPlaybackHeadWrapCount;
    /**
     * Raw position saved when a passthrough track reads zero while paused, added to later readings
     * so the position does not drop back.
     */
    public long passthroughWorkaroundPauseOffset;
    public int playheadOffsetCount;
    public int nextPlayheadOffsetIndex;
    public long stopTimestampUs;
    /**
     * Time of the first zero reading skipped under the SDK 29 rule; it holds the unset marker
     * otherwise.
     */
    public long forceResetWorkaroundTimeMs;
    public final AudioOutput.PositionListener listener;
    public Method getLatencyMethod;
    public final long[] playheadOffsets;

    public AudioPositionTracker(AudioOutput.PositionListener listener) {
        this.listener = listener;
        if (MediaUtil.SDK_INT >= 18) {
            try {
                // Looked up by reflection; stays null when the method is absent or the SDK is
                // below 18.
                this.getLatencyMethod = AudioTrack.class.getMethod("getLatency", null);
            } catch (NoSuchMethodException e) {
            }
        }
        this.playheadOffsets = new long[10];
    }

    public final long getPlaybackHeadPosition() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long stopTimestampUs = this.stopTimestampUs;
        if (stopTimestampUs != -9223372036854775807L) {
            // Extrapolate the position from the moment the track was stopped.
            long elapsedFrames = MediaUtil.scaleBySpeed(elapsedRealtime * 1000L - stopTimestampUs, playbackSpeed) * sampleRate / 1000000L;
            // Capped at endPlaybackHeadPosition. For example, 100,000 scaled µs at 48,000 Hz adds
            // 4,800 frames to the stop position.
            return Math.min(endPlaybackHeadPosition, stopPlaybackHeadPosition + elapsedFrames);
        }
        // Re-reads the track at most once per 5 ms; between samples the cached raw position is
        // reused.
        if (elapsedRealtime - lastRawPlaybackHeadPositionSampleTimeMs >= 5L) {
            AudioTrack audioTrack = this.audioTrack;
            audioTrack.getClass();
            int playState = audioTrack.getPlayState();
            sample: {
                // State 1 is PLAYSTATE_STOPPED: no new reading is taken, but the sample time still
                // advances.
                if (playState != 1) {
                    // Masking treats the signed int as unsigned, so -1 becomes 4,294,967,295.
                    long position = audioTrack.getPlaybackHeadPosition() & 0xffffffffL;
                    if (needsPassthroughWorkarounds) {
                        if (playState == 2 && position == 0L) {
                            passthroughWorkaroundPauseOffset = rawPlaybackHeadPosition;
                        }
                        position += passthroughWorkaroundPauseOffset;
                    }
                    if (MediaUtil.SDK_INT <= 29) {
                        if (position == 0L && rawPlaybackHeadPosition > 0L && playState == 3) {
                            if (forceResetWorkaroundTimeMs == -9223372036854775807L) {
                                forceResetWorkaroundTimeMs = elapsedRealtime;
                            }
                            // Leaves the stored raw position untouched, so a zero reading while
                            // playing does not reset it.
                            break sample;
                        }
                        forceResetWorkaroundTimeMs = -9223372036854775807L;
                    }
                    // The 32-bit head position wrapped around.
                    if (rawPlaybackHeadPosition > position) {
                        rawPlaybackHeadWrapCount += 1L;
                    }
                    rawPlaybackHeadPosition = position;
                }
            }
            lastRawPlaybackHeadPositionSampleTimeMs = elapsedRealtime;
        }
        // For example, raw 100 after one wrap gives 4,294,967,396 frames.
        return rawPlaybackHeadPosition + (rawPlaybackHeadWrapCount << 32);
    }

    public final boolean hasPendingData(long writtenFrames) {
        if (writtenFrames <= getPlaybackHeadPosition()) {
            if (needsPassthroughWorkarounds) {
                AudioTrack audioTrack = this.audioTrack;
                audioTrack.getClass();
                // A paused passthrough track that reads zero still counts as pending even when the
                // written count is not ahead.
                if (audioTrack.getPlayState() == 2 && getPlaybackHeadPosition() == 0L) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final void resetSyncParams() {
        smoothedPlayheadOffsetUs = 0L;
        // Resets the index and count for playheadOffsets but leaves the array's old values in
        // place.
        nextPlayheadOffsetIndex = 0;
        playheadOffsetCount = 0;
        lastPlayheadSampleTimeUs = 0L;
        lastLatencySampleTimeUs = 0L;
        lastSystemTimeUs = 0L;
        smoothedOffsetValid = false;
    }
}
