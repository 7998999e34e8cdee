/*
 * When a tapped task item has a nonzero error code, shows its error message as a tip. Items must
 * be TaskResult.TaskItem, or the cast throws.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.TaskResult

class TaskStatusClickListener(private val dialog: AlbumTaskDialog) : BaseListAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        if ((adapter.items[position] as TaskResult.TaskItem) .errCode != 0) {
            val message = (adapter.items[position] as TaskResult.TaskItem) .errMsg
            dialog.showTip(message)
        }
    }
}
