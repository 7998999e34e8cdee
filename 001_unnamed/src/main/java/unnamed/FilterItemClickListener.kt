/*
 * When a list item is tapped, toggles single selection of a person filter in the owning
 * FilterDialog, then refreshes the checked state of every row.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.Filter

class FilterItemClickListener(
    private val owner: FilterDialog
) : BaseListAdapter. OnItemClickListener2{
    override fun onItemClick(listAdapter: BaseListAdapter<*, *>, view: View, index: Int) {
        val dialog = owner
        val adapter = dialog.personAdapter
        val clicked = adapter?.getItemOrNull(index) as Filter?
        val current = dialog.selectedPersonFilter
        val target = clicked

        // Matching on filterBindingValue means tapping the selected filter again clears the
        // selection.
        dialog.selectedPersonFilter = if (current?.filterBindingValue == target?.filterBindingValue) {
            null // 取消选中
        } else {
            target
        }

        val filterAdapter = dialog.personAdapter ?: return
        val selectedFilter = dialog.selectedPersonFilter
        // An empty string marks that no filter is selected.
        filterAdapter.selectedValue = selectedFilter?.filterBindingValue ?: ""
        filterAdapter.notifyItemRangeChanged(0, filterAdapter.items.size, NotifyType.Notify_Check)
    }
}
