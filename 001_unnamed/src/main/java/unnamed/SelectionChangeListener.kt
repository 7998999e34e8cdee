/*
 * On a group click, it stores the position as the adapter's selection, redraws the whole list,
 * then has the dialog select that group.
 */
package unnamed

import android.view.View

class SelectionChangeListener(
    private val host: VideoSelectionsDialog
) : BaseListAdapter.OnItemClickListener2 {

    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        host.groupAdapter.run {
            selectedPosition = position
            notifyDataSetChanged()
        }
        host.selectGroup(position)
    }
}
