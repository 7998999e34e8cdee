/*
 * Gives each RecyclerView item fixed left, top, right and bottom offsets, then zeroes the outer
 * edge of leading items. In a grid, the first column loses its left offset and the first row loses
 * its top offset. In a linear list, the first item loses its top offset when vertical or its left
 * offset when horizontal. Other layout managers keep all four offsets.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        
        outRect.left =left
        outRect.top = top
        outRect.right =right
        outRect.bottom = bottom
        
        val layoutManager = parent.layoutManager
        
        if (layoutManager is GridLayoutManager) {
            val span = layoutManager.spanCount
            val position = parent.getChildAdapterPosition(view)
            // Column and row come from the adapter position alone, as if every item took one span.
            // Example: with 3 spans, position 3 is column 0 in row 1, so it keeps its top offset
            // but its left offset is zeroed.
            val column = position % span
            
            // 第一列
            if (column == 0) {
                outRect.left = 0
            }
            
            // 第一行
            if (position / span == 0) {
                outRect.top = 0
            }
            
        } else if (layoutManager is LinearLayoutManager) {
            val position = parent.getChildAdapterPosition(view)
            // Only position 0 changes here; later items keep every offset.
            if (position == 0) {
                if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                    outRect.top = 0
                } else if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
                    outRect.left = 0
                }
            }
        }
    }
}
