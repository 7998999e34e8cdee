package unnamed

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.welririx.trimphotolib.module.preview.views.DraggableZoomCore
import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState

/**
 * The preview dialog as its pages and their views know it; the pages also pass their zoom core's
 * progress on to it (ZoomCallback).
 */
typealias PreviewConfig = PreviewPageHost
typealias IBasePreViewDialog = PreviewPageHost
typealias PreviewDialog = PreviewPageHost

/**
 * The dialog that hosts the preview pages: it owns the pager, the control bar and the background,
 * holds the view models the pages share (it is their store owner), and hears the pages' taps,
 * drags and video states.
 */
interface PreviewPageHost : DraggableZoomCore.ZoomCallback {

    /** The dialog itself, the store owner of the view models its pages share. */
    fun getSelf(): DialogFragment

    fun getAppCompatActivity(): AppCompatActivity

    /** What the opener handed in: the photos, where the preview came from, the album or person. */
    fun getDependency(): PreviewDependency

    fun getControlLayout(): PreviewControlLayout

    fun onContentClick(v: View)

    fun setControlVisible(isVisible: Boolean, allowOpe: Boolean)

    fun onImmersiveChanged(immersive: Boolean)

    /** Closes the preview, with the current page's exit animation when there is one. */
    fun releaseResources()

    /** A page is dragged down by [offset] (0..1) on its way out. */
    fun onSlideOffset(offset: Float)

    fun setBackgroundAlpha(alpha: Int)

    fun onDismissStart()

    fun onDataLoaded()

    /** The shown photo's original is loading, or has [loaded]. */
    fun updateOriginState(loading: Boolean, loaded: Boolean)

    fun onStateChanged(playState: VideoPlayState, error: VideoError?)

    /** The host as its pages' video views ask it. */
    fun getPreviewHost(): PreviewPageHost = this

    /** A video view attached while the controls are shown starts with its controls enabled. */
    fun isVideoControlEnabled(): Boolean = getControlLayout().isControlsShown()
}
