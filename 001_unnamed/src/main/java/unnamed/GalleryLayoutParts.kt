package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout
import kotlinx.coroutines.CoroutineScope

/* The grouped photo grid's small parts: its timed tasks, its thumbnail poller's views and its sticky header. */

/** The grid's choice mode: one photo or many. */
typealias ChoiceMode = SelectMode

/** The rows the thumbnail poller watches. */
class ThumbnailIdsProvider(private val layout: GalleryLayout) : () -> List<PhotoItem> {
    override fun invoke(): List<PhotoItem> = layout.galleryAdapter?.items.orEmpty()
}

/** The positions of the rows in view, or null before the grid is laid out. */
class ThumbnailStatusCallback(private val layout: GalleryLayout) : () -> IntRange? {
    override fun invoke(): IntRange? {
        val manager = layout.layoutManager ?: return null
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        return if (first < 0 || last < first) null else first..last
    }
}

/** Redraws the photo whose thumbnail is ready. */
class ThumbnailRefreshCallback(private val layout: GalleryLayout) : (Long) -> Unit {
    override fun invoke(photoId: Long) {
        layout.galleryAdapter?.refreshItemById(photoId, NotifyType.Notify_Image)
    }
}

/** Kind 0: the sticky date header follows the first row in view. */
class GalleryTaskRunnable(private val layout: GalleryLayout, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) layout.updateStickyHeader()
    }
}

/**
 * The rows are drawn with the details they have; when a row in view has none, the photos around the rows in view ask
 * for them (rows out of view ask once they are scrolled to, so a long grid is not asked for again on every answer).
 */
class PendingTaskRunnable(private val layout: GalleryLayout) : Runnable {
    override fun run() {
        val adapter = layout.galleryAdapter ?: return
        adapter.notifyItemRangeChanged(0, adapter.itemCount, NotifyType.Notify_Image)
        val inView = ThumbnailStatusCallback(layout)()
        if (adapter.items.filterIndexed { i, _ -> inView == null || i in inView }
                .any { it.itemType == ItemType.Nomal && it.photoDetail == null }) layout.getSectionPhotoDetails()
    }
}

/** After a jump: the rows now in view get their details and thumbnail states. */
class ScrollRefreshRunnable(private val layout: GalleryLayout) : Runnable {
    override fun run() = layout.flushPendingTasks()
}

/** The pinch is undone: the grid is back at its normal scale. */
class RestoreAnimatorListener(private val layout: GalleryLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.currentScale = 1.0f
        layout.isAnimationFinished = false
    }
}

/** What the grid starts once: it follows the thumbnail refresh events while it lives. */
class GalleryStartupTask(private val layout: GalleryLayout) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observeThumbnailRefresh(layout)
}

/** A tap on the sticky header's check mark (de)selects the whole date group. */
class StickyCheckClickListener(private val host: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (host) {
            is GalleryLayout -> host.onStickyCheckClick()
            is RecycleBinView -> host.toggleStickyGroup()
        }
    }
}

/** A short tip at the bottom of the screen, for a view. */
object TipsUtils {
    fun showTips(view: View, text: String) = TipHelper.showToast(text)
}

/** While the fast scroller is dragged, the sticky date header follows the rows in view. */
class FastScrollDragListener(private val onDrag: () -> Unit) :
    com.welririx.trimphotolib.views.gallery.fastscroll.FastScroller.OnDragScrollListener {
    constructor(layout: GalleryLayout) : this({ layout.updateStickyHeader() })
    constructor(activity: com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity) :
        this({ activity.updateStickyHeader() })
    override fun onDragScroll(position: Int) = onDrag()
}

/** The grid's photos are grouped and shown: the page hears of them, and their details and thumbnails load. */
class DataLoadedCallback(
    private val layout: GalleryLayout,
    private val onLoaded: ((List<PhotoItem>) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onLoaded?.invoke(layout.galleryAdapter?.items.orEmpty())
        layout.flushPendingTasks()
    }
}

/** A drag over the grid (de)selects the photos it passes. */
class DragSelectCallback(private val layout: GalleryLayout) : DragSelectTouchListener.SelectionListener {
    override fun selectRange(start: Int, end: Int, selected: Boolean) {
        val adapter = layout.galleryAdapter ?: return
        for (position in minOf(start, end)..maxOf(start, end)) {
            val item = adapter.items.getOrNull(position) ?: continue
            if (item.itemType == ItemType.Nomal && item.isSelected != selected) {
                adapter.onItemClick(position)
            }
        }
    }
}

/** Backing out of the loading of a date group stops it; the group stays unselected. */
class MultiChoiceCancelCallback(
    private val layout: GalleryLayout,
    private val fromStickyHeader: Boolean,
    private val adapter: PhotoGalleryAdapter,
    private val groupKey: String
) : () -> Unit {
    override fun invoke() {
        layout.dateLoadJob?.cancel()
        layout.loadingDialog = null
        if (fromStickyHeader) {
            layout.setStickyChecked(false)
        }
        adapter.updateGroupHeaderCheck(groupKey)
    }
}
