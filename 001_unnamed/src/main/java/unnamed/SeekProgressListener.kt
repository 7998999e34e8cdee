/*
 * Copies each player time update into the video controller, stamps it with elapsed realtime, and
 * forwards position and duration to its progress listener; progress callbacks are ignored.
 */
package unnamed

import android.os.SystemClock
import com.lorviro.player.widget.controller.impl.ISeekControllerListener

class SeekProgressListener(val seekHolder: TrimVideoController) : ISeekControllerListener {
    override fun syncTime(positionMs: Long, durationMs: Long, positionStr: String?, durationStr: String?) {
        seekHolder.positionMs = positionMs
        seekHolder.durationMs = durationMs
        seekHolder.updatedAt = SystemClock.elapsedRealtime()
        seekHolder.progressListener?.onRangeChanged(seekHolder.positionMs, seekHolder.durationMs)
    }

    override fun syncProgress(progress: Int, secondaryProgress: Int) {
    }
}
