/*
 * Makes placeholder items span the full grid width, while every other item takes one column.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 占位器
 */
class PlaceholderSpanSizeLookup(private val host: PhotoDirViewFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (host.photoAdapter.getItemViewType(position) == ItemType.PlaceHolder.ordinal) {
            // The !! throws if host.layoutManager is still null when the grid asks for a span
            // size.
            host.layoutManager!!.spanCount
        } else 1
    }
}
