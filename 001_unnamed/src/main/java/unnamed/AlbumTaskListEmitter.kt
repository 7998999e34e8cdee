/*
 * Pushes each emitted task list into the dialog: the content adapter gets the list, the empty
 * placeholder shows only for an empty list, and the header flag marks whether any task is done.
 */
package unnamed

import androidx.core.view.isVisible
import com.welririx.trimphotolib.bean.TaskResult
import kotlinx.coroutines.flow.FlowCollector

class AlbumTaskListEmitter(val dialog: AlbumTaskDialog) :
    FlowCollector<List<TaskResult.TaskItem>> {
    override suspend fun emit(value: List<TaskResult.TaskItem>) {
        dialog.run {
            contentAdapter.submitList(value)
            mBinding.tvEmptyHolder.isVisible =
                value.isEmpty()
            headerAdapter.flag =
                value.any { t -> t.done }
            headerAdapter.notifyItemChanged(0, Any())
        }
    }
}
