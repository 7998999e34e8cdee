/*
 * Routes video state changes to a PlaybackController's start, completion and error callbacks.
 * States are matched by VideoPlayState ordinal, so reordering that enum changes which callback
 * fires.
 */
package unnamed

import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState

class MotionPhotoStateListener(
    @JvmField val surface: PlaybackController
) : IVideoStateListener {

    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        LoggerHolder.getInstance()
            .verbose("MotionPhotoSurface", "state=$state, error=${error?.msg}")
        when (state.ordinal) {
            3, 4 -> {
                val surface = this.surface
                // Ordinals 3 and 4 both lead here, and hasStarted keeps onStarted to one call.
                if (!surface.hasStarted) {
                    surface.hasStarted = true
                    LogcatLogger.log("dispatch playback started", "msg")
                    surface.onStarted?.invoke()
                }
            }
            6 -> {
                this.surface.onCompleted?.invoke()
            }
            0 -> {
                this.surface.onError?.invoke()
            }
        }
    }
}
