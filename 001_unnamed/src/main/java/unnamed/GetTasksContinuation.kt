/*
 * Reads the task panel, finds the repeat-photo task and drives the view model's state flows. While
 * the task runs, progress counts are emitted. Once it is done, checking stops and the flow
 * receives either an error, the empty view or the final loading counts.
 */
package unnamed

import com.welririx.trimphotolib.bean.RepeatSimilarPhotoResult
import com.welririx.trimphotolib.bean.TaskResult

/**
 * 获取检测任务
 */
 suspend fun UpdateCheckViewModel.getTasks() {
    val r = RequestExecutor.execute { api.getTaskPanelList() } ?: return
    val task = r.list.firstOrNull { TaskType.fromType(it.type) == TaskType.repeat_photo } ?: return
    if (!task.done) {
        this.successState.emit(arrayOf(task.successCount, task.total))
        return
    }
    // 检测已结束
    isChecking = false
    checkState = CheckPhase.Checked
    // A nonzero errCode stops here, and a known code's description is preferred over the server
    // message.
    if (task.errCode != 0) {
        val e: ErrorCode? = ErrorCode.fromCode(task.errCode)
        this.errorState.emit(e?.description ?: task.errMsg)
        return
    }

    val result: RepeatSimilarPhotoResult? = this.getRepeatPhoto()
    // 展示空视图
    if (result?.list?.isEmpty() == true) {
        this.showEmpty()
        return
    }
    loadingState.emit(arrayOf(task.successCount, task.total))
}
