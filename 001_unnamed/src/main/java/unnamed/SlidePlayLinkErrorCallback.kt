package unnamed

import com.welririx.trimphotolib.module.slide.widget.video.SlideVideoView

/** Run when a slide video's decode play link could not be had: its loading state ends and the still stays. */
class SlidePlayLinkErrorCallback(private val view: SlideVideoView) : () -> Unit {
    override fun invoke() {
        view.mFragmentViewModel?.showContent()
    }
}
