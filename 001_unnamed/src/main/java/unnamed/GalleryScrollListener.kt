package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout

/**
 * 监听滚动并更新钉住的头部
 */
class GalleryScrollListener(
    private val galleryLayout: GalleryLayout
) : RecyclerView.OnScrollListener() {

    /**
     * Runs on every scroll step, whatever the direction or size of dx and dy.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 在滚动时更新钉住的头部
        galleryLayout.updateStickyHeader()
    }

    /** Once a scroll comes to rest, the rows now in view get their details (as after a jump). */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) galleryLayout.flushPendingTasks()
    }
}
