/*
 * On item click, it sets the dialog's selectedItem to the entry at the clicked position in
 * StreamRepository.timeZoneList, or to null when the list is absent, then dismisses the dialog.
 */
package unnamed

import android.view.View

import com.welririx.trimphotolib.bean.TimeZoneListResult

class TimeZoneItemClickListener(val dialog: TimeZoneDialog) : BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, itemView: View, position: Int) {
        StreamRepository.timeZoneList.let { result ->
            var currentItem: TimeZoneListResult.Item0? = null
            result?.list?.let {
                currentItem = it[position]
            }
            dialog.selectedItem = currentItem
        }
        

        dialog.dismiss()
    }
}
