/*
 * On a long press, puts the fragment and its adapter into selection mode once, clearing the
 * previous selection and refreshing every row. It then toggles the pressed item and starts the
 * fragment's selection helper from that position.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LongClickAdapterListener(val fragment: AiSearchFragment) :
    BaseListAdapter.ItemClickListener {
    override fun onItemLongClick(
        adapter: BaseListAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        val innerPos = RecyclerView.O(view)
        if (!fragment.selectMode) {
            fragment.selectMode = true
            fragment.adapter?.apply {
                selectMode = true
                selectedItems.clear()
                // The range covers every item, so all rows redraw with the selection-mode payload.
                notifyItemRangeChanged(
                    0, items.size, NotifyType.Notify_IS_SelectMode
                )
            }
        }
        if (fragment.selectMode) {
            fragment.adapter?.apply {
                toggleSelection(innerPos)
            }
            fragment.selectionHelper!!.startSelection(innerPos)
        }
        return false
    }

}
