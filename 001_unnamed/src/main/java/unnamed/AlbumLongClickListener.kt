/*
 * Starts drag selection on a long press. The first press switches the fragment and adapter into
 * select mode, clears the selection and redraws every row with the select-mode payload. Each press
 * then toggles the item and starts the drag listener there.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AlbumLongClickListener(private val fragment: NormalAlbumDetailFragment) : BaseListAdapter.ItemClickListener {
    override fun onItemLongClick(adapter: BaseListAdapter<*, *>, view: View, position: Int): Boolean {
        val realPosition = RecyclerView.O(view)
        if (!fragment.selectMode) {
            fragment.selectMode = true
            fragment.adapter?.let {
                it.selectMode = true
                it.selectedItems.clear()
                it.notifyItemRangeChanged(0, it.dataList.size, Notify_IS_SelectMode)
            }
        }

        if (fragment.selectMode) {
            fragment.adapter?.toggleSelection(realPosition)
            // dragSelectTouchListener must already be set, or this throws.
            fragment.dragSelectTouchListener!!.startSelection(realPosition)
        }
        return false
    }
}
