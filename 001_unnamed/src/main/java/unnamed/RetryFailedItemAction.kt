/*
 * Retries one failed sub-item of a task when invoked, for example as a click handler. It reads the
 * tapped fail item from the list adapter, shows a "handling" loading state on the dialog, and
 * launches retryTaskCoroutine in the task view model's scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.TaskFailResult
import kotlinx.coroutines.launch

class RetryFailedItemAction(
    val failListHolder: BaseListAdapter<*, *>,
    val index: Int,
    val viewModel: AlbumTaskErrorDetailDialog
) : Function0<Unit> {
    override fun invoke() {
        // 1. 获取失败项数据
        val selectedFailItem = failListHolder.items[index] as TaskFailResult.FailItem

        // 2. UI 提示: "处理中"
        viewModel.showLoading(AdapterUtil.getString(R.string.handling))

        // 3. 获取父任务信息
        val parentTaskItem = viewModel.taskItem
        val taskViewModel = viewModel.viewModel

        // The retry is launched only when the dialog holds a task view model.
        if (taskViewModel != null) {
            val taskId = parentTaskItem.id
            val taskType = parentTaskItem.type
            // Ids are read before launching, so the coroutine uses the values current at tap time.
            // A missing fail id is sent as 0.
            val failTaskId = selectedFailItem.id ?: 0
            // The coroutine runs in the task view model's scope and is cancelled when that view
            // model is cleared.
            taskViewModel.viewModelScope.launch {
                // 4. 发起重试请求
                retryTaskCoroutine(
                    viewModel = taskViewModel,
                    taskId = taskId,
                    taskType = taskType,
                    failTaskId = failTaskId
                )
            }
        }
    }
}
