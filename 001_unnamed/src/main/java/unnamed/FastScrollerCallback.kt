/*
 * Sends UPnP action results to an optional callback and fast-scroller drag events to a selection
 * fragment. It casts the single target to whatever type each event needs. Result events do nothing
 * when the target is null, but the scroller events need a non-null fragment, or the cast throws.
 * Each scroller event ends by refreshing the sticky header.
 */
package unnamed

import com.welririx.trimphotolib.views.gallery.fastscroll.legacy.LegacyStyleFastScrollerView

// Shared by two callbacks: target is a CastCommandCallback for result events
// and a ReleaseSpaceSelectionFragment for fast scroller events.
class FastScrollerCallback(
    val target: Any? = null
) : UpnpActionListener<Unit>, FastScrollDragEvents {
    override fun onSuccess(result: Unit) {
        (target as CastCommandCallback?)?.onSuccess(Unit)
    }

    override fun onError(msg: String) {
        (target as CastCommandCallback?)?.onError(msg)
    }

    override fun onProgress(progress: Int) {
        val fragment = target as ReleaseSpaceSelectionFragment
        fragment.selectionState.progress = progress
        fragment.refreshStickyHeader()
    }

    override fun hideFastScroller() {
        val fragment = target as ReleaseSpaceSelectionFragment
        fragment.requireBindingOf().fastScroller.scheduleHide()
        fragment.refreshStickyHeader()
    }

    override fun releaseFastScroller() {
        val fragment = target as ReleaseSpaceSelectionFragment
        val fastScroller: LegacyStyleFastScrollerView = fragment.requireBindingOf().fastScroller
        // Drops any pending hide before forcing the scroller to stay visible.
        fastScroller.uiHandler.removeCallbacks(fastScroller.pendingRunnable)
        fastScroller.keepVisible = true
        fastScroller.updateVisibility()
        fragment.refreshStickyHeader()
    }
}
