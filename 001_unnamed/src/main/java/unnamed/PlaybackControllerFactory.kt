package unnamed

import com.welririx.trimphotolib.module.slide.widget.motionphoto.SlideMotionPhotoView

/**
 * Builds a slide motion photo's playback controller. [type] is the page kind (1: slideshow page).
 * It is the preview's [MotionPhotoPlaybackController] on the slide page's callbacks: the clip shows
 * its content once it plays, and a reset stops it back to the still.
 */
class PlaybackControllerFactory(private val view: SlideMotionPhotoView, val type: Int) : () -> MotionPhotoPlaybackController {
    override fun invoke(): MotionPhotoPlaybackController {
        val callbacks: PreviewCallbacks = SlideMotionPhotoView.MotionPhotoCallback(view)
        return MotionPhotoPlaybackController(SlideCallbacks(callbacks)) { callbacks.onStopRequested() }
    }

    /** The slide page's callbacks under the names the controller calls. */
    private class SlideCallbacks(private val callbacks: PreviewCallbacks) : MotionPhotoPlaybackCallbacks {
        override fun showLoading() = callbacks.onLoadingRequested()
        override fun showContent() = callbacks.showContent()
        override fun playLive() = callbacks.showContent()
        override fun stopLive() = callbacks.onStopRequested()
        override fun release() = callbacks.onReleaseRequested()
        override fun performHaptic() = callbacks.onHapticRequested()
    }
}
