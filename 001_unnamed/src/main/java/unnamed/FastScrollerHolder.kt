package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.views.gallery.fastscroll.legacy.LegacyStyleFastScrollerView

/** Told when the list starts scrolling, each row a drag of the handle reaches, and when it stops. */
interface FastScrollDragEvents {
    fun releaseFastScroller()

    fun onProgress(progress: Int)

    fun hideFastScroller()
}

/**
 * Ties the legacy fast scroller to a sectioned list: the handle follows the list's scrolling and
 * shows while it scrolls, and dragging it jumps to the section anchor at that place of the track,
 * shows the section's text in the bubble and tells [Controller.callback] the row reached.
 */
class FastScrollerHolder(
    val fastScroller: LegacyStyleFastScrollerView,
    val recyclerView: RecyclerView,
    val hostControl: RecyclerViewWrapper,
) {
    class Controller {
        var callback: FastScrollDragEvents? = null
        var sections: FastScrollProvider? = null
        var dragging = false
    }

    val controller = Controller()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // The handle stays while the list scrolls and hides a while after it stops.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fastScroller.keepVisible = false
                controller.callback?.hideFastScroller()
            } else {
                controller.callback?.releaseFastScroller()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (controller.dragging) return
            val view = hostControl.recyclerView
            val range = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent()
            fastScroller.setHandleOffset(if (range > 0) (view.computeVerticalScrollOffset().toFloat() / range).coerceIn(0f, 1f) else 0f)
        }
    }

    init {
        fastScroller.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        fastScroller.onHandleDragStarted = { controller.dragging = true }
        fastScroller.onHandleDragEnded = {
            controller.dragging = false
            // No row is driven any more.
            controller.callback?.onProgress(RecyclerView.NO_POSITION)
        }
        fastScroller.onHandleDragFractionChanged = { fraction ->
            val sections = controller.sections
            val position = sections?.getPositionForFraction(fraction) ?: RecyclerView.NO_POSITION
            if (position != RecyclerView.NO_POSITION) {
                (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
                fastScroller.setBubbleText(sections?.getSectionText(position))
                controller.callback?.onProgress(position)
            }
        }
    }

    /** The list's sections: the jump anchors and the year labels along the track. */
    fun setSections(sections: FastScrollProvider) {
        controller.sections = sections
        fastScroller.setYearMarkers(sections.getItems().map { YearMarker(it.label, it.fraction) })
    }

    fun release() {
        recyclerView.removeOnScrollListener(scrollListener)
        fastScroller.onHandleDragStarted = null
        fastScroller.onHandleDragEnded = null
        fastScroller.onHandleDragFractionChanged = null
        fastScroller.setOnUserDrivingChangedListener(null)
        controller.callback = null
        controller.sections = null
    }
}
