package unnamed

import com.welririx.trimphotolib.module.slide.widget.motionphoto.SlideMotionPhotoView

/** Run once a slide motion photo's clip has stopped: its player is dropped and the still stays. */
class StopPlaybackAction(private val view: SlideMotionPhotoView) : () -> Unit {
    override fun invoke() {
        view.resetPlayback()
    }
}
