/*
 * Each click builds a fresh sort dialog for the fragment's page kind. That kind picks the
 * preference-key prefix, the default field and the fields offered, and a chosen field and
 * direction are copied onto the fragment, whose labels update before it reloads.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutBaseSortBinding

/**
 * The sort button of an album page: offers the sort fields of that page, remembers the choice under the page's
 * own keys and reloads the list in the new order.
 */
class SortClickHandler(private val fragment: AlbumListFragment<*, *>) : View.OnClickListener {

    override fun onClick(v: View?) {
        val type = fragment.createViewModel()
        val prefix = when (type) {
            AlbumType.Album -> "album"
            AlbumType.MineShare -> "share_mine"
            AlbumType.ToMeShare -> "share_tome"
        }
        // Share pages default to their share modification time and album pages to take time; every
        // kind starts descending.
        val defaultType = if (type == AlbumType.Album) "date_time" else "share_mod_time"
        // A linked map keeps the label-to-field entries in insertion order, with the share-setting
        // entry first on share pages.
        val items = linkedMapOf<String, String>()
        if (type != AlbumType.Album) items[StringResources.getString(R.string.sortByShareSetting)] = "share_mod_time"
        items[StringResources.getString(R.string.sortByTakeTime)] = "date_time"
        items[StringResources.getString(R.string.sortByModifyTime)] = "updated_at"
        items[StringResources.getString(R.string.sortByName)] = "album_name"
        val dialog = object : BaseSortDialog<LayoutBaseSortBinding>(fragment.requireContext()) {
            override val sortItems: Map<String, String> = items
            override val sortOptions = SortInfo("${prefix}_sort_type", "${prefix}_sort_mode", defaultType, "desc")
        }
        dialog.sortChangeListener = { sortType, sortMode ->
            fragment.sortType = sortType
            fragment.sortOrder = sortMode
            fragment.updateSortLabels()
            fragment.reload()
        }
        dialog.show()
    }
}
