package unnamed

import android.os.Handler
import android.os.Looper
import com.welririx.trimphotolib.module.slide.widget.motionphoto.SlideMotionPhotoView

/**
 * Builds a slide motion photo's playback controller. [type] is the page kind (1: slideshow page).
 * The controller shows the loading state when the clip buffers longer than [LOADING_DELAY_MS],
 * hides it when the clip plays, and stops the clip on a reset.
 */
class PlaybackControllerFactory(private val view: SlideMotionPhotoView, val type: Int) : () -> PlaybackControllerFactory.Controller {
    override fun invoke(): Controller = Controller(SlideMotionPhotoView.MotionPhotoCallback(view))

    class Controller(private val callbacks: PreviewCallbacks) {
        var active = false
        private val handler = Handler(Looper.getMainLooper())
        private val loadingTask = Runnable { if (active) callbacks.onLoadingRequested() }

        /** The clip starts (again): the press is felt and the controller is armed. */
        fun restart() {
            cancelPending(false)
            active = true
            callbacks.onHapticRequested()
        }

        /** The clip is playing: the content shows. */
        fun startLoading() {
            active = true
            callbacks.showContent()
        }

        fun scheduleTimeout() {
            handler.removeCallbacks(loadingTask)
            if (active) handler.postDelayed(loadingTask, LOADING_DELAY_MS)
        }

        fun cancelPending(showContent: Boolean) {
            handler.removeCallbacks(loadingTask)
            if (showContent) callbacks.showContent()
        }

        /** The clip failed or has no source: it is stopped back to the still. */
        fun reset() {
            cancelPending(false)
            active = false
            callbacks.onStopRequested()
        }
    }

    companion object {
        const val LOADING_DELAY_MS = 500L
    }
}
