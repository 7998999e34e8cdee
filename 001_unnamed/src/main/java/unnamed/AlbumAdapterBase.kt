package unnamed

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A [BaseListAdapter] that moves from one list to the next by DiffUtil: rows that [diffCallback] calls the
 * same item are kept or moved, changed ones are rebound with the callback's payload. A change with a payload
 * rebinds only what the subclass binds for it in its payload step (by default nothing); one without a
 * payload rebinds the whole row.
 */
abstract class AlbumAdapterBase<T : Any>(private val diffCallback: DiffUtil.ItemCallback<T>) :
    BaseListAdapter<T, RecyclerView.ViewHolder>() {

    @Suppress("UNCHECKED_CAST")
    override fun submitList(list: List<*>?) {
        val oldItems = ArrayList(items)
        val newItems = (list ?: emptyList<Any>()) as List<T>
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                diffCallback.areItemsTheSame(oldItems[oldPosition], newItems[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                diffCallback.areContentsTheSame(oldItems[oldPosition], newItems[newPosition])
            override fun getChangePayload(oldPosition: Int, newPosition: Int) =
                diffCallback.getChangePayload(oldItems[oldPosition], newItems[newPosition])
        })
        mutableItems.apply {
            clear()
            addAll(newItems)
        }
        result.dispatchUpdatesTo(this)
    }

    override fun bindItemWithPayloads(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: T?,
        payloads: MutableList<Any?>,
    ) {
        onBindViewHolder(holder, position, item, payloads)
    }

    override fun getItemViewType(position: Int): Int = getItemViewType(position, items)

    /** The view type of the row at [position] of the shown [list] (one type unless a subclass says otherwise). */
    open fun getItemViewType(position: Int, list: List<T>): Int = 0

    /** The payload step: binds the parts of the row that [payloads] name. */
    open fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: T?, payloads: MutableList<Any?>) {
    }
}
