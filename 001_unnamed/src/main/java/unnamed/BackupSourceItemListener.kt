package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.MultiItemType
import com.welririx.trimphotolib.module.backup.backup_source.BackupSourceActivity

/**
 * The backup source page's item listener: a tap on an album toggles it in the selection, and every
 * selection change reaches the page's select-changed listener (which enables Confirm).
 */
class BackupSourceItemListener(private val activity: BackupSourceActivity) :
    BackupSourceActivity.ItemListener, BaseListAdapter.OnItemClickListener {

    override fun onSelectedItemsChanged(items: MutableList<MultiItemType<Any>>) {
        activity.adapter.onSelectChangedListener?.onSelectChanged(items)
    }

    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val sourceAdapter = activity.adapter
        val item = sourceAdapter.getItemAt(position) ?: return
        if (item.data !is AlbumInfo) return
        item.mIsSelected = !item.mIsSelected
        val selected = sourceAdapter.selectedItems
        if (item.mIsSelected) {
            if (!selected.contains(item)) selected.add(item)
        } else {
            selected.remove(item)
        }
        activity.isAllSelected = false
        sourceAdapter.notifyItemChanged(position, NotifyType.Notify_Check)
        onSelectedItemsChanged(selected)
    }
}
