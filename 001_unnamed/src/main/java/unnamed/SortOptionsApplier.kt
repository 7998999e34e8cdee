package unnamed

import com.welririx.libstyle.R

/**
 * Applies a chosen sort to the album fragment. It stores the field and order, updates both labels
 * and then calls fillPlaceholders.
 */
class SortOptionsApplier(
    private val fragment: NormalAlbumDetailFragment,
) : Function2<String, String, Unit> {
    override fun invoke(sortBy: String, sortType: String) {
        fragment.sortField = sortBy
        fragment.sortOrder = sortType
        fragment.binding.tvSortType.text = fragment.getSortTypeLabel(sortBy)
        // Any sortType other than "asc" gets the descending icon.
        fragment.binding.tvSequence.text =
            fragment.getString(
                if (sortType == "asc") R.string.icon_sort_asc else R.string.icon_sort_desc,
            )
        fragment.fillPlaceholders()
    }
}
