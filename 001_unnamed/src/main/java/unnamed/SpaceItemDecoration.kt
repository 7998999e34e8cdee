package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the items of a list or grid, none on the outer edges: [horizontalSpace] between columns
 * (or between the items of a horizontal list) and [verticalSpace] between rows.
 */
class SpaceItemDecoration(
    private val horizontalSpace: Int = 0,
    private val verticalSpace: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                val span = layoutManager.spanCount
                val lookup = layoutManager.spanSizeLookup
                val column = lookup.getSpanIndex(position, span)
                val row = lookup.getSpanGroupIndex(position, span)
                // Each column gives up the same width: with 3 columns and a gap of 12 the insets are
                // 0/8, 4/4 and 8/0, so every gap is 12 and the edges get none.
                outRect.left = horizontalSpace * column / span
                outRect.right = horizontalSpace - (column + 1) * horizontalSpace / span
                outRect.top = if (row == 0) 0 else verticalSpace
            }
            is LinearLayoutManager -> {
                if (position == 0) return
                if (layoutManager.orientation == RecyclerView.HORIZONTAL) outRect.left = horizontalSpace
                else outRect.top = verticalSpace
            }
            else -> {
                outRect.left = horizontalSpace / 2
                outRect.right = horizontalSpace / 2
                outRect.top = verticalSpace / 2
                outRect.bottom = verticalSpace / 2
            }
        }
    }
}
