package unnamed

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A [BaseListAdapter] that moves from one list to the next by DiffUtil: rows that [diffCallback] calls the
 * same item are kept or moved, changed ones are rebound with the callback's payload.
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
}
