package unnamed

import com.welririx.trimphotolib.bean.UploadStatus

/** A backup task that failed waits among the failed tasks, to be retried with the next run. */
class FailedTaskHandler(private val applyResult: BackupController.ApplyResult, private val upload: UploadStatus) : () -> Unit {
    override fun invoke() {
        val task = applyResult.task ?: return
        PhotoUploadHelper.taskQueues.waitingTasks[BackupTaskManager.buildKey(task)] = task
    }
}
