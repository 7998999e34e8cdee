/*
 * Holds the state a fast scroller shares: its view, the wrapped adapter, optional bubble and thumb
 * helpers, drag status and last scroll position.
 */
package unnamed

import com.welririx.trimphotolib.views.gallery.fastscroll.legacy.LegacyStyleFastScrollerView

class FastScrollerController(
    val scrollerView: LegacyStyleFastScrollerView,
    val recyclerAdapter: RecyclerViewWrapper
) {

    var bubbleHelper: BubbleHelper? = null
    var thumbHelper: ThumbHelper? = null

    var dragging: Boolean = false
    var lastScrollPosition: Int = Int.MIN_VALUE
}
