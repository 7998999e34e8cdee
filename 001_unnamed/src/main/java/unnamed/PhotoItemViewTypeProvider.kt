/*
 * Maps a list position to a view type ordinal. Headers are checked first. When the adapter groups
 * by year, every other item becomes Special, including placeholders. Otherwise placeholders keep
 * their own type and everything else is Nomal.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

class PhotoItemViewTypeProvider(private val owner: PhotoGalleryAdapter) : BaseAdapter.ItemTypeProvider {
    override fun getItemViewType(position: Int, list: List<*>): Int {
        val it = owner
        return try {
            (list[position] as PhotoItem?).run {
                // A null item or a null itemType counts as Nomal.
                val itemType =
                    if (this == null) ItemType.Nomal
                    else itemType ?: ItemType.Nomal
                when {
                    itemType === ItemType.Header -> ItemType.Header.ordinal
                    it.dateType == PhotoGroupMode.Year -> ItemType.Special.ordinal
                    (list[position] as PhotoItem?)?.itemType === ItemType.PlaceHolder -> ItemType.PlaceHolder.ordinal
                    else -> ItemType.Nomal.ordinal
                }
            }
        } catch (e: Exception) {
            // Any exception, such as an out-of-range position or an element that is not a
            // PhotoItem, falls back to Nomal.
            ItemType.Nomal.ordinal
        }
    }
}
