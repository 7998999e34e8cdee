/*
 * Runs a task-detail fetch for the recycle bin screen on the view model's coroutine scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinActivity
import kotlinx.coroutines.launch

class RecyclebinTaskRunner(val activity: RecyclebinActivity) : Runnable {
    
    override fun run() {
        val viewModel = activity.viewModel
        // The task id and type are read from the activity each time run is called, not captured
        // when the runner is built.
        val taskId = activity.taskId
        val taskType = activity.taskType
        viewModel.viewModelScope.launch {
            viewModel.getTaskDeatil(taskId, taskType)
        }
    }
}
