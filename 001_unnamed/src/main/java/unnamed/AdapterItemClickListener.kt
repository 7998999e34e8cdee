/*
 * Routes a click on an item's child view to the adapter's tag listener, passing the holder, item
 * and position; the clicked view's tag must hold its ViewHolder.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AdapterItemClickListener(
    private val adapter: DiffListAdapter<*, *>,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val differ = adapter.differ
        val viewHolder = view.tag as RecyclerView.ViewHolder
        val bindingAdapterPosition = viewHolder.bindingAdapterPosition
        // Skips NO_POSITION (-1) and stale indexes.
        if (bindingAdapterPosition in differ.currentList.indices) {
            (adapter.tag as ItemEventListener?)?.onItemChildClick(
                view,
                viewHolder,
                differ.currentList[bindingAdapterPosition],
                bindingAdapterPosition
            )
        }
    }
}
