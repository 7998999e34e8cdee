/*
 * Forwards a row click to the adapter listener registered for the clicked view's id, passing the
 * holder's current adapter position.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemClickListener(
    private val viewHolder: RecyclerView.ViewHolder,
    private val adapter: BaseListAdapter<*, *>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val position = viewHolder.bindingAdapterPosition
        // Clicks are dropped while the holder has no adapter position, for example after its item
        // was removed.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val view = v!!
        // The click is ignored when the adapter has no listener map or no listener for this view
        // id.
        val listener = adapter.clickListeners?.get(view.id) ?: return
        listener.onItemClick(adapter, view, position)
    }
}
