/*
 * Scrolls the subtitle list to the IntRef's value as read at run time.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ScrollToPositionRunnable(
    val fragment: SubtitleListFragment,
    val position: Ref.IntRef,
) : Runnable {
    override fun run() {
        fragment.binding?.rvSubTitleList?.scrollToPosition(position.element)
    }
}
