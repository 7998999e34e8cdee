/*
 * Lets RecyclerView's DiffUtil compare two item lists by handing each comparison to the old item's
 * own check functions. DiffUtil asks for both sizes, then calls areItemsTheSame. For matched items
 * it calls areContentsTheSame, and getChangePayload when the contents differ. Each call passes the
 * config's fromItem, the new item and both positions; the payload call also passes payloads.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Every element of both lists must be a DiffItem, or the casts below throw ClassCastException.
 */
class DiffCallback<T>(
    private val oldDataList: ArrayList<*>,
    private val newDataList: List<T>,
    private val diffConfig: DiffConfig<*>?
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldDataList.size
    }

    override fun getNewListSize(): Int {
        return newDataList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A null diffConfig makes every pair count as different items, so DiffUtil treats the
        // update as removals plus insertions.
        return diffConfig?.run {
            (oldDataList[oldItemPosition] as DiffItem).itemsTheSameCheck.invoke(
                config.filterParams?.fromItem,
                newDataList[newItemPosition] as DiffItem,
                oldItemPosition,
                newItemPosition
            )
        } ?: false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return diffConfig?.run {
            (oldDataList[oldItemPosition] as DiffItem).contentsTheSameCheck.invoke(
                config.filterParams?.fromItem,
                newDataList[newItemPosition] as DiffItem,
                oldItemPosition,
                newItemPosition
            )
        } ?: false

    }

    /**
     * Without diffConfig this returns null, which DiffUtil takes as a change with no payload.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return diffConfig?.run {
            (oldDataList[oldItemPosition] as DiffItem).changePayloadProvider.invoke(
                config.filterParams?.fromItem,
                config.filterParams?.payloads,
                newDataList[newItemPosition] as DiffItem,
                oldItemPosition,
                newItemPosition
            )
        }
    }
}
