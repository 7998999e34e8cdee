/*
 * Per-frame callback that estimates the playback position from the last known position plus the
 * time since it was recorded. While playing, it updates the time label and the seek bar, and it
 * calls startProgressTicker on every frame.
 */
package unnamed

import android.os.SystemClock
import android.view.Choreographer

class ProgressFrameCallback4(private val fragment: PreviewVideoPageFragment) : Choreographer.FrameCallback {
    override fun doFrame(l: Long) {
        val page = fragment
        page.frameCallbackPosted = false
        val total = page.durationMs
        if (total > 0L && !page.isTracking) {
            val startUptime = page.positionTimestampMs.takeIf { it > 0L }
            if (startUptime != null) {
                // positionTimestampMs is compared against elapsedRealtime, and a negative gap
                // counts as 0.
                val elapsed = (SystemClock.elapsedRealtime() - startUptime).coerceAtLeast(0L)

                val state = page.playerController?.playState
                if (state != null && state == PlaybackState.Playing) {
                    // The position is capped at the duration, and the seek bar uses a 0..1000
                    // scale, e.g. 30000 of 120000 ms gives 250.
                    val newPos = (page.positionMs + elapsed).coerceAtMost(total)
                    page.binding.tvPosition.text = PreviewVideoPageFragment.formatTime(
                        newPos,
                    )
                    page.binding.seekBar.progress =
                        if (total > 0L) (newPos.coerceIn(
                            0L, total
                        ) * 1000 / total).toInt() else 0
                }
            }
        }
        page.startProgressTicker()
    }
}
