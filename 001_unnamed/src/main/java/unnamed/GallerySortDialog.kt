package unnamed

import android.content.Context
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutBaseSortBinding
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The sort choices of an album page (take time, add time), opened from the page's current field and order. A
 * choice is kept under the page's own keys (pic_sort_type, pic_sort_mode) and handed to the page.
 */
class GallerySortDialog private constructor(val sortField: String, val sortOrder: String) {

    fun create(context: Context, onChange: (String, String) -> Unit): BaseSortDialog<LayoutBaseSortBinding> =
        object : BaseSortDialog<LayoutBaseSortBinding>(context) {
            override val sortItems: Map<String, String> = linkedMapOf(
                StringResources.getString(R.string.sortByTakeTime) to "date_time",
                StringResources.getString(R.string.sortByAddTime) to "created_at",
            )
            override val sortOptions = SortInfo("pic_sort_type", "pic_sort_mode", sortField, sortOrder)
        }.apply { sortChangeListener = onChange }

    companion object {
        fun newInstance(sortField: String, sortOrder: String) = GallerySortDialog(sortField, sortOrder)

        /** The field and order picked on an album page; the album pages reload on each. */
        val sortChanges = MutableSharedFlow<BiValue<String, String>>(extraBufferCapacity = 1)
    }
}
