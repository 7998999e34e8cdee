/*
 * Applies a drag-selection range to the recycle bin adapter. For each non-header position in
 * start..end it sets or clears the item's selected flag and keeps selectedItems in step. It then
 * refreshes that item's day group and row, and finally reports the selection to the adapter's
 * selectionListener. Selection is capped at 1000 items, and a toast appears when the cap is hit.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.setting.recyclebin.RecycleBinView

class RecycleBinSelectionListener(val recycleBinView: RecycleBinView) :
    DragSelectListener {
    override fun onSelectRange(start: Int, end: Int, selected: Boolean) {
        // Without an adapter the drag is ignored.
        val recycleBinAdapter = recycleBinView.recycleBinAdapter ?: return
        val selectedItems = recycleBinAdapter.selectedItems
        // A range outside the item list is ignored entirely, including the listener callback.
        if (start >= 0 && end < recycleBinAdapter.items.size) {
            val itemCountLimit = 1000
            // 如果已经超过了限制数，则退出，即使是想取消当前item的勾选
            if (selectedItems.size >= itemCountLimit) {
                ToastUtil.show(recycleBinAdapter, ResourceUtil.getString(R.string.select_exceed_max))
                return
            }
            // Both ends of the range are inclusive.
            for (position in start..end) {
                val item = recycleBinAdapter.getItemAt(position)
                if (item!!.itemType != ItemType.Header) {
                    val photoItem = recycleBinAdapter.getItemAt(position)
                    // 设为选中
                    if (selected) {
                        // The cap is checked again for each item. For example, with 995 selected,
                        // a drag over ten new items adds five, shows the toast on the sixth and
                        // stops, but the listener still runs.
                        if (selectedItems.size >= itemCountLimit) {
                            ToastUtil.show(
                                recycleBinAdapter,
                                ResourceUtil.getString(R.string.select_exceed_max)
                            )
                            break
                        }
                        photoItem!!.isSelected = true
                        // An item already in the list is not added twice when the drag covers it
                        // again.
                        if (!selectedItems.contains(photoItem)) {
                            selectedItems.add(photoItem)
                        }
                    } else { // 设为不选中
                        photoItem!!.isSelected = false
                        if (selectedItems.contains(photoItem)) {
                            selectedItems.remove(photoItem)
                        }
                    }
                    recycleBinAdapter.refreshGroupState(photoItem.dateGroupByDay)
                    recycleBinAdapter.notifyItemChanged(position)
                }
            }
            // 更新选中回调
            val onSelectListener = recycleBinAdapter.selectionListener
            if (onSelectListener != null) {
                onSelectListener.onSelectionChanged(selectedItems)
            }
        }
    }
}
