package unnamed

import androidx.lifecycle.LifecycleEventObserver
import com.lorviro.player.widget.view.TrimVideo
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
import com.welririx.trimzoomimage.view.GlideZoomImageView

/** One slide of the slideshow (image, video or motion photo), as the slideshow drives it. */
interface SlidePageView : LifecycleEventObserver {
    val zoomView: GlideZoomImageView

    val videoPlaybackView: PlayerControl?

    val motionPhotoPlaybackView: MotionPhotoPlaybackControl?

    val videoView: TrimVideo?

    val root: PreviewDragImageLayout?

    fun showPhoto(paramsInfo: PhotoItem, zoomCallback: DraggableZoomCore.ZoomCallback?, showOrigin: Boolean)

    fun showMotionPhoto(paramsInfo: PhotoItem, callback: DraggableZoomCore.ZoomCallback?, loadOrigin: Boolean)

    fun clear()

    /** The slide became the one on screen. */
    fun onPageShown()

    /** The slide left the screen. */
    fun onPageHidden()

    fun setVideoPlaying(flag: Boolean)

    fun setLoading(flag: Boolean)

    fun setControlsVisible(flag: Boolean, flag1: Boolean)

    fun setThumbnailRefreshAcceptedListener(listener: (() -> Unit)?)

    fun release()
}

/** The slide view, by the names its pages give it. */
typealias SlideMediaView = SlidePageView
typealias SlideView = SlidePageView
