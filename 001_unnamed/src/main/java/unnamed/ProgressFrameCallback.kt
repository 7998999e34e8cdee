package unnamed

import android.os.SystemClock
import android.view.Choreographer

/**
 * Moves the video page's progress on every frame while it plays: the position is the last reported
 * one plus the time since it was reported, capped at the duration.
 */
internal class ProgressFrameCallback(private val fragment: PicturePreviewVideoPageFragment) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        fragment.frameCallbackPosted = false
        val controller = fragment.playerController ?: return
        if (fragment.view == null || fragment.isTracking || controller.playState != PlaybackState.Playing) return
        val duration = fragment.durationMs
        var position = fragment.positionMs + (SystemClock.elapsedRealtime() - fragment.positionTimestampMs)
        if (duration > 0L) position = position.coerceAtMost(duration)
        fragment.updateProgress(position, duration)
        fragment.startProgressTicker()
    }
}
