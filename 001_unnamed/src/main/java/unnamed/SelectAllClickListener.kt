/*
 * Resets the backup source selection to DCIM albums on click. It clears every item, flags the DCIM
 * entry and each album under the DCIM directory, refreshes the check marks, notifies the listener
 * and updates the select-all label. Nothing happens when the adapter has no album listener.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.R

class SelectAllClickListener(val adapter: BackupSourceAdapter) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val albumsHolder = adapter.albumListener ?: return
        val activity = albumsHolder.activity
        activity.isAllSelected = false

        // From here on, adapter means the activity's adapter and shadows the constructor
        // parameter.
        val adapter = activity.adapter
        val selectedList = adapter.selectedItems
        adapter.items.forEach { it.mIsSelected = false }
        // The list is cleared here, so it ends holding the DCIM-directory albums; the DCIM entry
        // is only flagged, not added.
        selectedList.clear()

        adapter.selectedDcimItem?.mIsSelected = true

        val toAdd = adapter.items.filter {
            val data = it.data
            data is AlbumInfo && data.path.isInDcimDir()
        }

        toAdd.forEach {
            it.mIsSelected = true
            if (!selectedList.contains(it)) selectedList.add(it)
        }

        // Sends the Notify_Check payload for every row.
        adapter.notifyItemRangeChanged(0, adapter.items.size, NotifyType.Notify_Check)

        adapter.listener?.onSelectionChanged(adapter.selectedItems)

        val selectAll: View =
            activity.binding.titleBar.findViewById<View>(R.id.tvSelectAll)!!

        activity.updateSelectAllText(selectAll)
    }
}
