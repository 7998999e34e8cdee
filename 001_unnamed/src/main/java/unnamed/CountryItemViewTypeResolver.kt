/*
 * Maps each list entry to a view type, the ordinal of its itemType, and falls back to Nomal for a
 * null entry or null itemType.
 */
package unnamed

import com.welririx.trimphotolib.bean.CountryResult

class CountryItemViewTypeResolver : BaseAdapter.ItemTypeProvider {
    override fun getItemViewType(position: Int, list: List<*>): Int =
        try {
            // 获取每一项的数据，并getItemType返回的值
            when ((list[position] as CountryResult.CountryInfo?)?.itemType
                ?: ItemType.Nomal) {
                ItemType.Header -> ItemType.Header.ordinal
                ItemType.Special -> ItemType.Special.ordinal
                else -> ItemType.Nomal.ordinal
            }

        } catch (e: Exception) {
            // A wrong element type or an out-of-range position throws, and ends here as Nomal.
            ItemType.Nomal.ordinal
        }

}
