/*
 * Handles a tap on a task row: a finished, failed task with error detail opens the detail dialog;
 * otherwise finished tasks are retried or deleted and unfinished ones cancelled, each launched in
 * the view model scope.
 */
package unnamed

import android.view.View

import androidx.lifecycle.viewModelScope

import com.welririx.trimphotolib.bean.TaskResult

import kotlinx.coroutines.launch

class TaskItemClickListener(private val owner: AlbumTaskDialog) :
    BaseListAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseListAdapter<*, *>,
        itemView: View,
        position: Int
    ) {
        // The cast throws if the adapter holds another item type.
        val taskItem = adapter.items[position] as TaskResult.TaskItem
        // errCode 0 means success, so finished tasks without an error skip the detail dialog.
        if (taskItem.done && taskItem.errCode != 0) {
            val errorType = TaskType.fromType(taskItem.type)
            if (errorType?.hasErrorDetail(taskItem.errCode) == true) {
                AlbumTaskErrorDetailDialog(owner.mContext, taskItem).show()
                // Returning here keeps the retry or delete below from also running.
                return
            }
        }
        if (taskItem.done) {
            if (taskItem.retryable) {
                // With no view model the tap does nothing.
                owner.taskViewModel?.let { viewModel ->
                    viewModel.viewModelScope.launch(
                        block = RetryTaskAction(viewModel, taskItem.type, taskItem.id, null)
                    )
                }
            } else {
                owner.taskViewModel?.let { viewModel ->
                    viewModel.viewModelScope.launch(
                        block = DeleteTaskAction(viewModel, taskItem.type, taskItem.id, null)
                    )
                }
            }
        } else {
            owner.taskViewModel?.let { viewModel ->
                viewModel.viewModelScope.launch(
                    block = CancelTaskAction(viewModel, taskItem.type, taskItem.id, null)
                )
            }
        }
    }
}
