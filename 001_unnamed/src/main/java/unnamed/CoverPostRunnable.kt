package unnamed

import android.widget.ImageView

/** Loads the video's first frame from [path] into the page's poster once the view is laid out. */
internal class CoverPostRunnable(
    private val fragment: PicturePreviewVideoPageFragment,
    private val poster: ImageView,
    private val path: String,
) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        poster.loadThumbnail(path, fragment.posterLoadListener)
    }
}
