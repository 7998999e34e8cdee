package unnamed

import android.widget.ImageView

/** Tells the preview that the video page's poster for [pictureId] is drawn. */
internal class PosterPostRunnable(
    private val fragment: PicturePreviewVideoPageFragment,
    private val poster: ImageView,
    private val pictureId: String,
) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        (fragment.parentFragment as? ZoomImageLoader)?.loadImage(poster, pictureId)
    }
}
