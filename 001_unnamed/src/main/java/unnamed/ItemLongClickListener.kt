/*
 * Forwards a long press on a RecyclerView row to the adapter's item click listener, together with
 * the row's binding position.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemLongClickListener(
	private val viewHolder: RecyclerView.ViewHolder,
	private val adapter: BaseListAdapter<*, *>
) : View.OnLongClickListener {
	override fun onLongClick(v: View): Boolean {
		val adapterPosition = viewHolder.bindingAdapterPosition
		// -1 is RecyclerView.NO_POSITION, for example for a row being removed; the press is then
		// not consumed.
		if (adapterPosition != -1) {
			adapter.itemClickListener?.let { listener ->
				return listener.onItemLongClick(adapter, v, adapterPosition)
			}
		}
		return false
	}
}
