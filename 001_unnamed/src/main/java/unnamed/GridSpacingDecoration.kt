/*
 * Grid item decoration that converts the dp spacing to pixels once, splits it between neighbouring
 * columns, and adds top spacing from the second row on.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    val spanCount: Int,
    spacingDp: Int
) : RecyclerView.ItemDecoration() {

    val mSpacing: Int =
        DensityUtil.dpToPx(NetworkConfig.getApplication(), spacingDp)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // 左右间隙按列均分
        val spacing = mSpacing

        // With spanCount 3 and 12px, column 0 gets left 0 and right 8, column 1 gets 4 and 4, and
        // column 2 gets 8 and 0, so every gap between cells is 12px.
        outRect.left = spacing * column / spanCount
        outRect.right = mSpacing - (column + 1) * spacing / spanCount

        // 从第二行起（索引>=spanCount）才增加顶部间距
        if (position >= spanCount) {
            outRect.top = mSpacing
        }
    }
}
