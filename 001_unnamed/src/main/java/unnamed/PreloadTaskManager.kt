/*
 * Tracks pending player preloads by path and releases each player at most once, whether the
 * preload ends in success, failure or timeout. A BooleanRef shared per preload guards the release,
 * and ending a task removes its timeout runnable from the main handler.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Ref

object PreloadTaskManager {
    val pendingTasks = mutableMapOf<String, PreloadTask>()
    val mainHandler = Handler(Looper.getMainLooper())

    data class PreloadTask(
        val player: androidx.media3.exoplayer.ExoPlayer,
        val listener: PreloadPlayerListener,
        val timeoutRunnable: PreloadTimeoutRunnable
    )

    fun releasePreloadTask(
        isDone: Ref.BooleanRef,
        player: androidx.media3.exoplayer.ExoPlayer,
        path: String,
        isSuccess: Boolean,
        exception: Exception? = null
    ) {
        // The first caller wins, so a later call with the same flag, such as a timeout after
        // success, leaves both map and player alone.
        if (isDone.element) return
        isDone.element = true

        synchronized(pendingTasks) {
            // The entry is removed under the map lock, and a missing entry still lets the player
            // be released.
            val task = pendingTasks.remove(path)
            if (task != null) {
                //移除回调
                mainHandler.removeCallbacks(task.timeoutRunnable)
            }
        }

        player.release()
    }
}

/** A preload that is not ready in time is released as failed. */
class PreloadTimeoutRunnable(
    private val isDone: Ref.BooleanRef,
    private val player: androidx.media3.exoplayer.ExoPlayer,
    private val path: String
) : Runnable {
    /**
     * Reports failure with a TimeoutException that names the path.
     */
    override fun run() = PreloadTaskManager.releasePreloadTask(
        isDone, player, path, false, java.util.concurrent.TimeoutException("preload of $path timed out")
    )
}
