/*
 * Decides, for each decoded video buffer, whether it is released now, at a computed time, later,
 * or not at all, and reports the timing through a ReleaseInfo. start and stop bracket active
 * playback and also start and stop the FrameTimingHelper's display and vsync tracking. The setters
 * change the state that decideFrameRelease and isReady read. decideFrameRelease feeds each new
 * presentation time into the helper's FrameRateEstimator, smooths the release time against the
 * estimated cadence, snaps it to the sampled vsync grid and lets the FrameTimingListener ignore
 * the frame.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Surface;

public final class FrameReleaseController {
    public final FrameTimingHelper frameTimingHelper;
    public final FrameTimingListener videoSink;
    /**
     * Ranges from 0 to 3 in decideFrameRelease, where any other value throws. It starts at 0;
     * setMode switches between 0 and 1 or lowers it, setSurface caps it at 1, and isReady counts 3
     * as ready.
     */
    public int mode;
    public boolean hasSurface;
    /**
     * Set when a frame is handled without a surface, which lets isReady report ready in that
     * state; every setSurface call clears it.
     */
    public boolean renderedWithoutSurface;
    public boolean joiningRequested;
    public final long joiningTimeMs;
    /**
     * Loop position seen on the first call made while started, with -9223372036854775807 meaning
     * none yet; frames are not scheduled while the loop is still there.
     */
    public long firstFrameTimeUs;
    /**
     * Presentation time last fed to the frame-rate estimator; a repeated call for the same buffer
     * skips that update.
     */
    public long lastPresentationTimeUs;
    /**
     * Deadline in the clock's elapsedRealtime units until which isReady stays true while joining;
     * -9223372036854775807 means no deadline.
     */
    public long joiningDeadlineMs;
    public boolean started;
    /**
     * Holds msToUs of elapsedRealtime at start; mode 3 compares it with the same conversion of the
     * current time.
     */
    public long startTimeMs;
    public float playbackSpeed;
    public TimeSource clock;

    public FrameReleaseController(Context context, FrameTimingListener videoSink, long joiningTimeMs) {
        this.videoSink = videoSink;
        this.joiningTimeMs = joiningTimeMs;
        frameTimingHelper = new FrameTimingHelper(context);
        mode = 0;
        firstFrameTimeUs = -9223372036854775807L;
        lastPresentationTimeUs = -9223372036854775807L;
        joiningDeadlineMs = -9223372036854775807L;
        playbackSpeed = 1.0f;
        clock = TimeSource.DEFAULT;
    }

    /**
     * Returns true at once when output is ready and either mode is 3 or frames are being handled
     * without a surface, which also ends any joining wait. Otherwise readiness lasts only until
     * the joining deadline: the first check past it clears the deadline and returns false.
     */
    public final boolean isReady(boolean hasOutputReady) {
        if (hasOutputReady && (mode == 3 || (!hasSurface && renderedWithoutSurface))) {
            joiningDeadlineMs = -9223372036854775807L;
            return true;
        }
        if (joiningDeadlineMs == -9223372036854775807L) {
            return false;
        }
        if (clock.elapsedRealtime() < joiningDeadlineMs) {
            return true;
        }
        joiningDeadlineMs = -9223372036854775807L;
        return false;
    }

    /**
     * With joiningTimeMs 500 and elapsedRealtime 10,000, the deadline becomes 10,500; a
     * non-positive joiningTimeMs clears the deadline instead.
     */
    public final void setJoiningEnabled(boolean joiningEnabled) {
        joiningRequested = joiningEnabled;
        long j = joiningTimeMs;
        joiningDeadlineMs = (j > 0) ? (clock.elapsedRealtime() + j) : -9223372036854775807L;
    }

    /**
     * Marks playback started and resets the helper's frame counters, so smoothing restarts from
     * the next frame. When a display helper exists, it sends message 2 to the vsync sampler,
     * registers for display changes and reads display 0, all before the surface frame rate is
     * refreshed.
     */
    public final void start() {
        started = true;
        startTimeMs = ArrayUtil2.msToUs(clock.elapsedRealtime());
        FrameTimingHelper h = frameTimingHelper;
        h.started = true;
        h.frameIndex = 0;
        h.lastAdjustedFrameIndex = -1;
        h.pendingLastAdjustedFrameIndex = -1;
        FrameTimingHelper.DisplayHelper displayHelper = h.displayHelper;
        if (displayHelper != null) {
            DisplayManager displayManager = displayHelper.displayManager;
            FrameTimingHelper.VSyncSampler vsyncSampler = h.vsyncSampler;
            // getClass only makes a null sampler fail with NullPointerException before its handler
            // is used.
            vsyncSampler.getClass();
            vsyncSampler.handler.sendEmptyMessage(2);
            displayManager.registerDisplayListener(displayHelper, ArrayUtil2.createHandler(null));
            FrameTimingHelper.updateDefaultDisplay(displayHelper.outer, displayManager.getDisplay(0));
        }
        h.refreshSurfaceFrameRate(false);
    }

    /**
     * Reverses start: it drops the joining deadline, stops display listening, sends message 3 to
     * the vsync sampler and clears the surface frame rate.
     */
    public final void stop() {
        started = false;
        joiningDeadlineMs = -9223372036854775807L;
        FrameTimingHelper h = frameTimingHelper;
        h.started = false;
        FrameTimingHelper.DisplayHelper displayHelper = h.displayHelper;
        if (displayHelper != null) {
            displayHelper.displayManager.unregisterDisplayListener(displayHelper);
            FrameTimingHelper.VSyncSampler vsyncSampler = h.vsyncSampler;
            vsyncSampler.getClass();
            vsyncSampler.handler.sendEmptyMessage(3);
        }
        h.clearSurfaceFrameRate();
    }

    /**
     * Maps argument 0 to mode 1, argument 1 to mode 0, and argument 2 to at most mode 2, so mode 3
     * drops to 2 and lower modes stay; any other argument throws IllegalStateException.
     */
    public final void setMode(int mode) {
        if (mode == 0) {
            this.mode = 1;
        } else if (mode == 1) {
            this.mode = 0;
        } else if (mode == 2) {
            this.mode = Math.min(this.mode, 2);
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Stores the format frame rate and discards what both matchers learned, so cadence estimation
     * restarts from the next frame; the media frame rate is then recomputed.
     */
    public final void setFrameRate(float frameRate) {
        FrameTimingHelper h = frameTimingHelper;
        h.formatFrameRate = frameRate;
        FrameRateEstimator frameRateEstimator = h.frameRateEstimator;
        frameRateEstimator.currentMatcher.reset();
        frameRateEstimator.candidateMatcher.reset();
        frameRateEstimator.candidateMatcherActive = false;
        frameRateEstimator.lastFramePresentationTimeNs = -9223372036854775807L;
        frameRateEstimator.framesWithoutSyncCount = 0;
        h.updateMediaFrameRate();
    }

    /**
     * The helper's surface frame rate is cleared and refreshed only when the surface object
     * changes. The flags and the mode cap of 1 apply on every call, including a null surface.
     */
    public final void setSurface(Surface surface) {
        hasSurface = surface != null;
        renderedWithoutSurface = false;
        FrameTimingHelper h = frameTimingHelper;
        if (h.surface != surface) {
            h.clearSurfaceFrameRate();
            h.surface = surface;
            h.refreshSurfaceFrameRate(true);
        }
        this.mode = Math.min(this.mode, 1);
    }

    /**
     * Speeds of zero or below fail checkArgument. A new speed resets frame-index tracking, because
     * smoothed release times divide by the speed and anchors taken at the old speed no longer line
     * up.
     */
    public final void setPlaybackSpeed(float playbackSpeed) {
        Assertions.checkArgument(playbackSpeed > 0);
        if (playbackSpeed == this.playbackSpeed) {
            return;
        }
        this.playbackSpeed = playbackSpeed;
        FrameTimingHelper h = frameTimingHelper;
        h.playbackSpeed = playbackSpeed;
        h.frameIndex = 0L;
        h.lastAdjustedFrameIndex = -1L;
        h.pendingLastAdjustedFrameIndex = -1L;
        h.refreshSurfaceFrameRate(false);
    }

    /**
     * Returns one of six codes, each chosen by the conditions noted below. releaseInfo is reset
     * first, and releaseTimeNs is filled only once a frame reaches vsync snapping; earlier returns
     * leave it at the sentinel.
     */
    public final int decideFrameRelease(long bufferPresentationTimeUs, long loopPositionUs, long loopElapsedRealtimeUs, long outputStreamStartPositionUs, boolean isfinalFrame, boolean treatDroppedBuffersAsSkipped, ReleaseInfo releaseInfo) throws RenderException {
        releaseInfo.positionUs = -9223372036854775807L;
        releaseInfo.releaseTimeNs = -9223372036854775807L;
        if (started) {
            if (firstFrameTimeUs == -9223372036854775807L) {
                firstFrameTimeUs = loopPositionUs;
            }
        }

        // Only a new presentation time updates the estimator, so calling again for the same buffer
        // does not count the frame twice.
        if (lastPresentationTimeUs != bufferPresentationTimeUs) {
            FrameTimingHelper h = frameTimingHelper;
            // The release time chosen for the previous frame becomes the smoothing anchor now that
            // a new frame has arrived.
            if (h.pendingLastAdjustedFrameIndex != -1) {
                h.lastAdjustedFrameIndex = h.pendingLastAdjustedFrameIndex;
                h.lastAdjustedReleaseTimeNs = h.pendingLastAdjustedReleaseTimeNs;
            }
            h.frameIndex++;
            {
                FrameRateEstimator frameRateEstimator = h.frameRateEstimator;
                long presentationTimeNs = bufferPresentationTimeUs * 1000L;
                FrameRateEstimator.Matcher currentMatcher = frameRateEstimator.currentMatcher;
                currentMatcher.onNextFrame(presentationTimeNs);
                // While the current matcher holds sync, the candidate stays idle. Once sync is
                // lost, the candidate restarts from the previous frame if it was idle or its
                // latest frame was flagged, and then gets this frame.
                if (currentMatcher.isSynced()) {
                    frameRateEstimator.candidateMatcherActive = false;
                } else if (frameRateEstimator.lastFramePresentationTimeNs != -9223372036854775807L) {
                    if (frameRateEstimator.candidateMatcherActive) {
                        FrameRateEstimator.Matcher candidateMatcher = frameRateEstimator.candidateMatcher;
                        long totalSwitchesCount = candidateMatcher.frameCount;
                        // recentFrameOutlierFlags is a ring of 15 entries indexed by frame count,
                        // so this reads the flag for the candidate's latest frame.
                        boolean mostRecentSwitchDownwards = totalSwitchesCount == 0 ? false : candidateMatcher.recentFrameOutlierFlags[(int) ((totalSwitchesCount - 1) % 15L)];
                        if (mostRecentSwitchDownwards) {
                            frameRateEstimator.candidateMatcher.reset();
                            frameRateEstimator.candidateMatcher.onNextFrame(frameRateEstimator.lastFramePresentationTimeNs);
                        }
                    } else {
                        frameRateEstimator.candidateMatcher.reset();
                        frameRateEstimator.candidateMatcher.onNextFrame(frameRateEstimator.lastFramePresentationTimeNs);
                    }
                    frameRateEstimator.candidateMatcherActive = true;
                    frameRateEstimator.candidateMatcher.onNextFrame(presentationTimeNs);
                }
                // A candidate that reaches sync replaces the current matcher, and the old matcher
                // is kept for reuse as the next candidate.
                if (frameRateEstimator.candidateMatcherActive && frameRateEstimator.candidateMatcher.isSynced()) {
                    FrameRateEstimator.Matcher swap = frameRateEstimator.currentMatcher;
                    frameRateEstimator.currentMatcher = frameRateEstimator.candidateMatcher;
                    frameRateEstimator.candidateMatcher = swap;
                    frameRateEstimator.candidateMatcherActive = false;
                }
                frameRateEstimator.lastFramePresentationTimeNs = presentationTimeNs;
                frameRateEstimator.framesWithoutSyncCount = frameRateEstimator.currentMatcher.isSynced() ? 0 : frameRateEstimator.framesWithoutSyncCount + 1;
            }
            h.updateMediaFrameRate();
            lastPresentationTimeUs = bufferPresentationTimeUs;
        }
        // Time until the frame is due, scaled by speed and reduced by the real time elapsed since
        // the loop position was sampled. Example: buffer 1,100,000, loop 1,000,000, speed 2 and
        // 10,000 elapsed give 100,000 / 2 - 10,000 = 40,000.
        long earlyUs = bufferPresentationTimeUs - loopPositionUs;
        double positionUsD = (double)earlyUs / playbackSpeed;
        earlyUs = (long)positionUsD;
        if (started) {
            earlyUs -= (ArrayUtil2.msToUs(clock.elapsedRealtime()) - loopElapsedRealtimeUs);
        }
        releaseInfo.positionUs = earlyUs;

        // A final frame not treated as skipped returns 3 before any surface or timing checks.
        if (isfinalFrame && !treatDroppedBuffersAsSkipped) {
            return 3;
        } else if (!hasSurface) {
            // When the listener keeps a frame while there is no surface, a started player returns
            // 3 if the frame is due within 30 ms and 5 otherwise; an ignored frame returns 4.
            renderedWithoutSurface = true;
            if (!videoSink.shouldIgnoreFrame(earlyUs, loopPositionUs, treatDroppedBuffersAsSkipped, true)) {
                if (started && releaseInfo.positionUs < 30000) {
                    return 3;
                }
                return 5;
            }
            return 4;
        } else {
            boolean forceRenderOutputBuffer;
            // While waiting to join without joiningRequested, rendering is never forced. Otherwise
            // the mode decides. Mode 0 forces only when started, and mode 1 always forces. Mode 2
            // forces once the loop reaches the output stream start. Mode 3 forces only when
            // started, off the first frame, more than 30 ms late, and more than 100,000 msToUs
            // units after start.
            if (joiningDeadlineMs != -9223372036854775807L && !joiningRequested) {
                forceRenderOutputBuffer = false;
            } else {
                int frcMode = mode;
                if (frcMode != 0) {
                    if (frcMode != 1) {
                        if (frcMode != 2) {
                            if (frcMode != 3) {
                                throw new IllegalStateException();
                            }
                            forceRenderOutputBuffer =
                                    (started && firstFrameTimeUs != -9223372036854775807L && firstFrameTimeUs != loopPositionUs && earlyUs < -30000 && (ArrayUtil2.msToUs(clock.elapsedRealtime()) - startTimeMs) > 100000L);
                        } else {
                            forceRenderOutputBuffer = loopPositionUs >= outputStreamStartPositionUs;
                        }
                    } else {
                        forceRenderOutputBuffer = true;
                    }
                } else {
                    forceRenderOutputBuffer = started;
                }
            }

            if (forceRenderOutputBuffer) {
                return 0;
            } else if (!started || loopPositionUs == firstFrameTimeUs) {
                return 5;
            }

            long nowNs = clock.nanoTime();
            FrameTimingHelper h = frameTimingHelper;
            long releaseTimeNs = nowNs + (releaseInfo.positionUs * 1000);
            // With a synced cadence and an earlier anchor, the release time is predicted as the
            // anchor plus frames since it times the average frame duration, divided by speed.
            // Example: anchor 1,000,000,000 ns, 3 frames and 33,333,333 ns at speed 1 give
            // 1,099,999,999. A raw time of 1,105,000,000 is within 20 ms and is replaced; a larger
            // gap resets tracking and keeps the raw time.
            if (h.lastAdjustedFrameIndex != -1 && h.frameRateEstimator.currentMatcher.isSynced()) {
                FrameRateEstimator frameRateEstimator = h.frameRateEstimator;
                long sampledFrameDurationNs;
                if (frameRateEstimator.currentMatcher.isSynced()) {
                    FrameRateEstimator.Matcher matcher = frameRateEstimator.currentMatcher;
                    long matchingFrameCount = matcher.matchingFrameCount;
                    sampledFrameDurationNs = matchingFrameCount == 0 ? 0 : matcher.matchingFrameDurationSumNs / matchingFrameCount;
                } else {
                    sampledFrameDurationNs = -9223372036854775807L;
                }
                long renderedFrameTimeOffsetNs = h.lastAdjustedReleaseTimeNs + (long) ((h.frameIndex - h.lastAdjustedFrameIndex) * sampledFrameDurationNs / h.playbackSpeed);
                if (Math.abs(releaseTimeNs - renderedFrameTimeOffsetNs) > 20000000L) {
                    h.frameIndex = 0;
                    h.lastAdjustedFrameIndex = -1;
                    h.pendingLastAdjustedFrameIndex = -1;
                } else {
                    releaseTimeNs = renderedFrameTimeOffsetNs;
                }
            }
            // This frame's time becomes the pending anchor, which is promoted when the next new
            // frame arrives.
            h.pendingLastAdjustedFrameIndex = h.frameIndex;
            h.pendingLastAdjustedReleaseTimeNs = releaseTimeNs;

            // Snap the release time to the closest vsync, then apply the vsync offset.
            FrameTimingHelper.VSyncSampler vsyncSampler = h.vsyncSampler;
            if (vsyncSampler != null && h.vsyncDurationNs != -9223372036854775807L) {
                long snappedTimeNs = vsyncSampler.sampledVsyncTimeNs;
                if (snappedTimeNs != -9223372036854775807L) {
                    long vsyncDurationNs = h.vsyncDurationNs;
                    // Example: sampled vsync 0, period 16,666,667 and release 40,000,000 give grid
                    // points 33,333,334 and 50,000,001. The earlier point is 6,666,666 away
                    // against 10,000,001, so it wins; ties also go to the earlier vsync.
                    long snappedReleaseTimeNs = (releaseTimeNs - snappedTimeNs) / vsyncDurationNs * vsyncDurationNs + snappedTimeNs;
                    long snappedBeforeNs;
                    if (releaseTimeNs <= snappedReleaseTimeNs) {
                        snappedBeforeNs = snappedReleaseTimeNs - vsyncDurationNs;
                    } else {
                        snappedBeforeNs = snappedReleaseTimeNs;
                        snappedReleaseTimeNs = vsyncDurationNs + snappedReleaseTimeNs;
                    }
                    long closestVsyncNs = snappedReleaseTimeNs - releaseTimeNs >= releaseTimeNs - snappedBeforeNs ? snappedBeforeNs : snappedReleaseTimeNs;
                    releaseTimeNs = closestVsyncNs - h.vsyncOffsetNs;
                }
            }
            releaseInfo.releaseTimeNs = releaseTimeNs;
            // positionUs is recomputed from the snapped time, so the lateness checks below see the
            // time actually scheduled.
            releaseInfo.positionUs = (releaseTimeNs - nowNs) / 1000;

            boolean performJoin = joiningDeadlineMs != -9223372036854775807L && !joiningRequested;
            // If the listener keeps the frame, more than 30 ms late and not treated as skipped
            // gives 3 while joining and 2 otherwise. More than 50 ms early gives 5, and anything
            // else gives 1. A frame the listener ignores gives 4.
            if (!videoSink.shouldIgnoreFrame(releaseInfo.positionUs, loopPositionUs, treatDroppedBuffersAsSkipped, performJoin)) {
                boolean tooLate = releaseInfo.positionUs < -30000 && !treatDroppedBuffersAsSkipped;
                if (tooLate) {
                    return performJoin ? 3 : 2;
                } else if (releaseInfo.positionUs > 50000) {
                    return 5;
                }
                return 1;
            }
            return 4;
        }
    }

    /**
     * Out parameter of decideFrameRelease: the early time in microseconds and the release time in
     * nanoseconds, both reset to the sentinel on each call.
     */
    public static final class ReleaseInfo {
        public long positionUs;
        public long releaseTimeNs;

        public ReleaseInfo() {
            positionUs = -9223372036854775807L;
            releaseTimeNs = -9223372036854775807L;
        }
    }
}
