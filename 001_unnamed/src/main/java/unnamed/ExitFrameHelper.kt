package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Covers a live photo's still with the clip's last frame while the clip stops, so the picture
 * does not jump back to the still before the still has faded in. The frame is laid in [parent]
 * right above the still ([enterFrameView]) at the size of the shown image.
 */
class ExitFrameHelper(private val parent: ViewGroup) {

    /** The still the frame is laid over. */
    var enterFrameView: View? = null

    /** The clip's most recently captured frame. */
    var videoFrame: View? = null

    private var frameWidth = 0
    private var frameHeight = 0
    private var shownFrame: View? = null

    /** Takes the size the frame must cover: the image as shown, or the whole parent when unknown. */
    fun setFrameView(video: View, width: Int, height: Int) {
        frameWidth = if (width > 0) width else video.width
        frameHeight = if (height > 0) height else video.height
    }

    fun showExitFrame(frame: View) {
        clear()
        (frame.parent as? ViewGroup)?.removeView(frame)
        val params = FrameLayout.LayoutParams(
            if (frameWidth > 0) frameWidth else ViewGroup.LayoutParams.MATCH_PARENT,
            if (frameHeight > 0) frameHeight else ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        val stillIndex = enterFrameView?.let { parent.indexOfChild(it) } ?: -1
        val index = if (stillIndex >= 0) stillIndex + 1 else parent.childCount
        parent.addView(frame, index, params)
        shownFrame = frame
    }

    fun clear() {
        shownFrame?.let { parent.removeView(it) }
        shownFrame = null
        videoFrame = null
    }
}
