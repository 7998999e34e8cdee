/*
 * Keeps a fast scroller in step with a RecyclerView. a schedules the scroller to hide once
 * scrolling goes idle and cancels any pending hide while scrolling. b moves the handle to the
 * list's scroll position unless the handle is being dragged.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class FastScrollerScrollListener(private val holder: FastScrollerHolder) : RecyclerView.s() {
    override fun a(newState: Int, recyclerView: RecyclerView) {
        val fastScroller = holder.scrollerView
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fastScroller.scheduleHide()
        } else {
            fastScroller.hideHandler.removeCallbacks(fastScroller.hideRunnable)
            fastScroller.handleTouched = true
            fastScroller.updateVisibility()
        }
    }

    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val controller = holder.controller
        if (controller.dragging) {
            return
        }

        val fastScroller = controller.scrollerView
        val attachItem = controller.recyclerAdapter.attachItem

        val extent = attachItem.computeVerticalScrollExtent()
        val range = attachItem.computeVerticalScrollRange()
        val scrollableRange = range - extent

        if (scrollableRange > 0) {
            val offset = attachItem.computeVerticalScrollOffset()
            // The handle position is offset over scrollable range: extent 500, range 2000 and
            // offset 750 give 750/1500 = 0.5, clamped into 0..1.
            val ratio = (offset.toFloat() / scrollableRange).coerceIn(0f, 1f)
            fastScroller.setHandleOffset(ratio)
        } else {
            fastScroller.setHandleOffset(0f)
        }
    }
}
