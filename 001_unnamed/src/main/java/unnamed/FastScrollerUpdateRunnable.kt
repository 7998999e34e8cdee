/*
 * Posted task that adds one batch of timeline markers to the scroller and then refreshes its
 * visibility.
 */
package unnamed

import com.welririx.trimphotolib.views.gallery.fastscroll.legacy.LegacyStyleFastScrollerView

class FastScrollerUpdateRunnable(
    @JvmField val scroller: LegacyStyleFastScrollerView,
    @JvmField val items: List<TimelineMarker>
) : Runnable {
    override fun run() {
        // The check uses equals, so an equal list still passes.
        if (scroller.pendingYearMarkers != items) return  // 列表已被替换时跳过本次更新
        scroller.addTimelineMarkers(items)
        scroller.updateVisibility()
    }
}
