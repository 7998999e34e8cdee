/*
 * A slide page for motion photos that builds a SlideMotionPhotoView and pauses its motion playback
 * when the page pauses, is shown or is ready. A dismiss drag pauses playback only while the app is
 * not in the foreground. When layout is prepared, the view is told its page is hidden.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.slide.widget.motionphoto.SlideMotionPhotoView

class SlideMotionPhotoFragment(
    data: PhotoItem,
    number: Int,
    slide: SlidePreviewFragment
) : SlideMediaPage(data, number, slide) {

    override fun onDismissDrag() {
        if (!ActivityTracker.getInstance().inForeground) {
            pageView?.run {
                motionPhotoPlaybackView?.pausePlayback()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        pageView?.run {
            motionPhotoPlaybackView?.pausePlayback()
        }
    }

    override fun createSlideView(): SlideView = SlideMotionPhotoView(requireContext(), slideDialog)

    override fun onLayoutPrepared() {
        (pageView as? SlideMotionPhotoView)?.onPageHidden()
    }

    override fun onShowPage() {
        pageView?.run {
            motionPhotoPlaybackView?.pausePlayback()
        }
    }

    override fun onPageReady() {
        pageView?.run {
            motionPhotoPlaybackView?.pausePlayback()
        }
    }
}
