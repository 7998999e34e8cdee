/*
 * Refreshes the owning fragment's sticky header on every scroll callback, whatever the scroll
 * direction or distance.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/** RecyclerView 滚动监听：每次滚动更新吸顶头部标题。 */
class ActivityScrollListener(private val owner: ReleaseSpaceSelectionFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        owner.refreshStickyHeader()
    }
}
