/*
 * Gives grid items horizontal insets so 16 dp of spacing is shared evenly by the columns of a
 * GridLayoutManager. Column numbering starts again right after the first placeholder item in the
 * fragment's adapter.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val fragment: PhotoDirViewFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        with (fragment) {
            outRect.apply {
                val spacing = requireContext().dp2px(16F)
                // The placeholder itself gets no offsets. With no placeholder, emptyIdx is -1, so
                // every item takes the second branch with column = position % spanCount.
                val position = parent.getChildAdapterPosition(view)
                // 获取占位图的索引
                val emptyIdx = photoAdapter.getItems().indexOfFirst { it.itemType == ItemType.PlaceHolder }
                // 占位图之前和之后的项分别按列设置 left 和 right
                if (position < emptyIdx) {
                    parent.layoutManager.let {
                        // Throws if the RecyclerView's layout manager is not a GridLayoutManager.
                        it as GridLayoutManager
                        val column = position % it.spanCount

                        // Example with spanCount 3 and 48 px spacing: column 0 gets left 0 and
                        // right 32, column 1 gets 16 and 16, column 2 gets 32 and 0, so each gap
                        // between columns totals 48.
                        left = spacing * column / it.spanCount
                        right = spacing - spacing * (column + 1) / it.spanCount
                    }
                } else if (position > emptyIdx) {
                    parent.layoutManager.let {
                        it as GridLayoutManager
                        // Counting starts from the item just after the placeholder, so that item
                        // sits in column 0.
                        val column = (position - (emptyIdx + 1)) % it.spanCount

                        left = spacing * column / it.spanCount
                        right = spacing - spacing * (column + 1) / it.spanCount
                    }
                }
            }
        }
    }
}
