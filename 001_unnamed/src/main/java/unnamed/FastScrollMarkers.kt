package unnamed

import com.welririx.trimphotolib.views.gallery.fastscroll.legacy.LegacyStyleFastScrollerView

/** A fast scroller's year label at its place on the track (a fraction of the height). */
typealias YearMarker = ReleaseSpaceYearMarker

typealias TimelineMarker = ReleaseSpaceYearMarker

/** Places the scroller's year labels again once the new label views have been laid out. */
class TimelineLayoutRunnable(
    private val scroller: LegacyStyleFastScrollerView,
    private val markers: List<YearMarker>
) : Runnable {
    override fun run() = scroller.layoutTimelineViews(markers)
}
