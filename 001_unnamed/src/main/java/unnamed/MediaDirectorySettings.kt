/*
 * Keeps a media directory's sort type and sort order per guid, stored as enum positions under
 * guid-keyed MMKV keys, with one cached instance per guid.
 */
package unnamed

import com.lorviro.nativevideo.entity.SortOrder
import com.lorviro.nativevideo.entity.SortType

class MediaDirectorySettings(val guid: String) {
    private val sortTypes by lazy { SortType.entries }
    private val sortOrders by lazy { SortOrder.entries }

    companion object {
        private val instances = HashMap<String, MediaDirectorySettings>()
        fun getInstance(guid: String) = instances.getOrPut(guid) {
            MediaDirectorySettings(guid)
        }
    }

    val value: SortType
        get() {
            // -1 marks an unset key; it and any other out-of-range index fall back to TITLEBAR.
            val index =
                MmkvStore.user.mmkv.decodeInt("media_directory_sort_$guid", -1)
            return if (index !in sortTypes.indices) SortType.TITLEBAR else sortTypes[index]
        }

    @JvmName("getSortOrdersFun")
    fun getSortOrders() = sortOrders

    val currentSequence: SortOrder
        get() {
            // The same range check applies here, falling back to ASC.
            val index =
                MmkvStore.user.mmkv.decodeInt("media_directory_sequence_$guid", -1)
            return if (index !in sortOrders.indices) {
                SortOrder.ASC
            } else {
                sortOrders[index]
            }
        }

    fun setSortType(value: SortType?) {
        // A null type leaves the stored value unchanged.
        value ?: return
        // The position in entries is stored, so reordering the enum changes what stored values
        // mean.
        MmkvStore.user.put(sortTypes.indexOf(value), "media_directory_sort_$guid")
    }

    fun setSequence(value: SortOrder) {
        MmkvStore.user.put(sortOrders.indexOf(value), "media_directory_sequence_$guid")
    }
}
