package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity
import kotlinx.coroutines.launch

/** One poll of the emptying task's progress, posted every second while it runs. */
class ProgressPollRunnable(private val activity: RecyclebinActivity) : Runnable {
    override fun run() {
        activity.viewModel.viewModelScope.launch(block = QueryTaskProgressTask(activity.viewModel, activity.taskId, activity.taskType))
    }
}
