package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.welririx.trimphotolib.module.slide.widget.SlideControlLayout

/** What opened the slideshow: its photos, the one to start from, and the way back to the grid. */
typealias IPreViewDepend = DraggablePhotoHolder

/** The slideshow, as its pages (image, video, motion photo) report to it and read its controls. */
interface SlideDialog {
    /** The control layer over the slides (title bar, progress, play buttons). */
    val binding: SlideControlLayout

    fun getControlPanel(): SlideControlLayout

    fun getDialogContext(): Context

    /** What the play loop does once the shown page's playback settled. */
    fun setPlaybackAction(action: PlaybackAction)

    fun stopAutoPlay()

    fun onImageShown()

    fun onImageFailed()

    fun onVideoStarted()

    fun onVideoPaused()

    fun onVideoCompleted()

    fun onMotionPlaybackStarted()

    fun onMotionPlaybackPaused()

    fun onMotionPlaybackCompleted()

    fun onVideoBuffering()

    fun onVideoProgress(progress: Float)

    fun onVideoRenderStart()

    fun onVideoSeekComplete()

    fun onVideoIdle()

    fun onVideoRelease()

    fun onFullScreenChanged(isFullScreen: Boolean)

    fun onStateChanged(state: VideoPlayState, error: VideoError?)

    /** The user touched the slide (zoom, drag): the loop holds until the page reports again. */
    fun onUserInteract()

    fun onBackPressed()

    fun getPreviewDepend(): DraggablePhotoHolder

    fun getHostActivity(): AppCompatActivity

    fun resetPlaybackUi()

    fun resetZoom()

    /** The background alpha (0..255) while a slide is dragged. */
    fun setAlpha(alpha: Int)

    fun pager(): ViewPager2

    fun pause()

    fun resume()

    fun updateScrollProgress(progress: Float)

    fun handleTap(view: View)
}
