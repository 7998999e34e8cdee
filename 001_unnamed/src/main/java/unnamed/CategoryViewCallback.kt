package unnamed

import com.welririx.trimphotolib.module.explore.views.CategoryView

/** The two actions of an Explore strip: "more" opens the full list, an item opens that item's photos. */
class CategoryViewCallback(
    private val onMore: () -> Any?,
    private val onItem: (Int) -> Any?
) : CategoryView.Callback2 {
    override fun onMoreClick() {
        onMore()
    }

    override fun onItemClick(position: Int) {
        onItem(position)
    }
}
