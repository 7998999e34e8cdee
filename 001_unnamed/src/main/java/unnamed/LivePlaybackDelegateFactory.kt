package unnamed

import com.welririx.trimphotolib.module.slide.widget.motionphoto.SlideMotionPhotoView

/** Builds the delegate that stops, pauses and finishes a slide motion photo's clip. */
class LivePlaybackDelegateFactory(private val view: SlideMotionPhotoView) : () -> LivePlaybackDelegateFactory.Delegate {
    override fun invoke(): Delegate = Delegate(view)

    class Delegate(private val view: SlideMotionPhotoView) {
        /** True while a stop or finish is running, so a second request does not run twice. */
        private var stopping = false

        /** Stops the clip back to the still, then runs [then]. */
        fun stop(then: () -> Unit) {
            if (stopping) return
            stopping = true
            view.releaseMotionPhotoPlaybackImmediately(true)
            stopping = false
            then()
        }

        fun pause() {
            view.playerView?.videoController?.onPause()
        }

        /** Forgets a stop in progress; the player itself stays for the next start. */
        fun release() {
            stopping = false
        }

        /** Ends the clip (showing the still when [showStill]) and runs [onFinished]; with no clip, runs [onIdle]. */
        fun finishPlayback(showStill: Boolean, onFinished: () -> Unit, onIdle: () -> Unit) {
            if (view.playerView == null || stopping) {
                onIdle()
                return
            }
            view.releaseMotionPhotoPlaybackImmediately(showStill)
            onFinished()
        }
    }
}
