/*
 * Fetches the task list, then routes the page to one of three state flows on the view model's
 * default data: checking when any duplicate-photo task is unfinished, otherwise content or empty
 * depending on the duplicate result list.
 */
package unnamed

import android.os.Bundle
import com.welririx.trimphotolib.bean.FragmentPageParam
import com.welririx.trimphotolib.bean.RepeatSimilarPhotoResult
import com.welririx.trimphotolib.bean.TaskResult

/**
 * 查重任务状态检查。
 *
 * 请求任务列表后：
 * - 仍有未完成的查重任务 → checking(检测中)
 * - 否则有查重结果 → content(列表)，无结果 → empty(空态)
 */
class CheckTaskStatusCollector(private val viewModel: BaseDataViewModel) {

    suspend fun collect(): Unit {
        val taskResult: TaskResult? =
            PhotoHttpUtil.requestNetwork { viewModel.requestTasks() }
        // A null task result returns early, so no flow is emitted and the content view is not
        // shown.
        if (taskResult == null) {
            return
        }

        val list = taskResult.list
        val anyRunning = list.any { TaskType.fromType(it.type) == TaskType.repeat_photo && !it.done }

        val simsResult: RepeatSimilarPhotoResult? = viewModel.withDispatcher()
        viewModel.showContent()

        if (anyRunning) {
            // 展示检测中页面
            val extras = Bundle().apply {
                putString("check_status", "Checking")
            }
            val param = FragmentPageParam(extras)
            viewModel.getDefData().checking.emit(param)
        } else {
            // 有查重结果展示内容页，否则展示空页面
            val hasSims = simsResult != null && simsResult.list.isNotEmpty()
            // A null result and an empty list both pick the empty flow.
            val flow = if (hasSims) viewModel.getDefData().content else viewModel.getDefData().empty
            val param = FragmentPageParam()
            flow.emit(param)
        }
    }
}
