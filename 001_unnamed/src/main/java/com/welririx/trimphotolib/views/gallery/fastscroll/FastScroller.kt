package com.welririx.trimphotolib.views.gallery.fastscroll

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.views.gallery.fastscroll.legacy.LegacyStyleFastScrollerView
import unnamed.ItemType
import unnamed.PhotoGalleryAdapter
import unnamed.PhotoGroupMode
import unnamed.YearMarker

/**
 * The grouped photo grid's fast scroller: a draggable handle on the track beside the grid (with the year labels
 * while dragging) that follows the grid's scrolling and scrolls the grid when dragged.
 */
class FastScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Told when a drag of the handle starts and ends. */
    interface FastScrollCallback {
        fun onFastScrollStart()
        fun onFastScrollEnd()
    }

    /** Told the adapter position the grid was scrolled to by a drag. */
    fun interface OnDragScrollListener {
        fun onDragScroll(position: Int)
    }

    class ScrollHelper {
        val listeners = mutableListOf<FastScrollCallback>()
    }

    val scrollHelper = ScrollHelper()

    private val track = LegacyStyleFastScrollerView(context)
    private var dragScrollListener: OnDragScrollListener? = null
    private var recyclerView: RecyclerView? = null

    /** The grouping the grid shows (set a moment after its data). */
    var dateType: PhotoGroupMode? = null
        private set

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy == 0) return
            track.setHandleOffset(scrolledFraction(recyclerView))
            track.handleView.visibility = VISIBLE
            track.scheduleHide()
        }
    }

    init {
        addView(track, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        track.onHandleDragStarted = { scrollHelper.listeners.toList().forEach { it.onFastScrollStart() } }
        track.onHandleDragEnded = { scrollHelper.listeners.toList().forEach { it.onFastScrollEnd() } }
        track.onHandleDragFractionChanged = { fraction -> scrollToFraction(fraction) }
    }

    fun setOnDragScrollListener(listener: OnDragScrollListener?) {
        dragScrollListener = listener
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        track.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    /** A new grouping: the year labels are taken from the grid's rows again. */
    fun updateDateType(dateType: PhotoGroupMode) {
        this.dateType = dateType
        track.setYearMarkers(yearMarkers())
    }

    /** Each year's label at the place of its first photo. */
    private fun yearMarkers(): List<YearMarker> {
        val items = (recyclerView?.adapter as? PhotoGalleryAdapter)?.items ?: return emptyList()
        if (items.size < 2) return emptyList()
        val markers = mutableListOf<YearMarker>()
        var lastYear: Int? = null
        items.forEachIndexed { index, item ->
            if (item.itemType == ItemType.Nomal && item.year != lastYear) {
                lastYear = item.year
                markers.add(YearMarker(item.year.toString(), index.toFloat() / items.lastIndex))
            }
        }
        return markers
    }

    private fun scrollToFraction(fraction: Float) {
        val recyclerView = recyclerView ?: return
        val count = recyclerView.adapter?.itemCount ?: return
        if (count == 0) return
        val position = (fraction.coerceIn(0f, 1f) * (count - 1)).toInt()
        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
            ?: recyclerView.scrollToPosition(position)
        dragScrollListener?.onDragScroll(position)
    }

    private fun scrolledFraction(recyclerView: RecyclerView): Float {
        val range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
        if (range <= 0) return 0f
        return recyclerView.computeVerticalScrollOffset().toFloat() / range
    }
}
