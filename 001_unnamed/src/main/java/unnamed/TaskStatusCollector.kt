/*
 * Collects task lists and picks the active task closest to completion. It shows that task on the
 * activity's status view, then reports backup status, task type and progress to the registry
 * listener.
 */
package unnamed

import com.welririx.trimphotolib.bean.TaskResult
import com.welririx.trimphotolib.module.main.PhotoActivity
import kotlinx.coroutines.flow.FlowCollector

class TaskStatusCollector(
    private val activity: PhotoActivity,
) : FlowCollector<List<TaskResult.TaskItem>> {
    override suspend fun emit(value: List<TaskResult.TaskItem>) {
        // A task counts as active when it is not done, canceled, errored or in the canceling
        // state, and has a positive total. For example, 3/4 beats 1/2. When no task qualifies the
        // result is null, and that null is still bound.
        val item = value
            .filterNot { it.done || it.canceled || it.errCode != 0 }
            .filterNot { item -> TaskState.entries.firstOrNull { state -> state.name == item.state } == TaskState.canceling }
            .filter { it.total > 0 }
            .maxByOrNull { it.successCount.toDouble() / it.total }
        activity.taskStatusView?.bindTask(item)

        val rawProgress = item?.let {
            if (it.total > 0) (it.successCount.toFloat() / it.total).toDouble() else 0.0
        } ?: 0.0

        val backupState = BackupConfig.viewState()
        val mgrStatus = backupState.statusType ?: BackupStatusType.Disable
        // While the backup animation shows, its percent replaces the task ratio, so 40 gives 0.4.
        val progress = if (backupState.showProgressAnimation) {
            backupState.progressPercent / 100.0f
        } else {
            rawProgress.toFloat()
        }

        val taskKind = item?.type?.let { type ->
            BackupTaskType.entries.firstOrNull { it.name == type }
        }
        FlutterToolsRegistry.listener?.updateTaskStatus(mgrStatus, taskKind, progress.toDouble())
    }
}
