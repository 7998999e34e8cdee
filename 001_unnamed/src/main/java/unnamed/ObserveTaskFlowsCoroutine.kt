/*
 * Collects the activity's task list only while its lifecycle is at least CREATED and hands each
 * value to TaskStatusCollector.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.main.PhotoActivity

/**
 * 在 CREATED 状态下收集任务列表并更新任务状态。
 */
class ObserveTaskFlowsCoroutine(private val activity: PhotoActivity) {

    suspend fun run() {
        // If any link in the chain is null, run returns at once without collecting.
        activity.networkViewModel
            ?.getData()
            ?.tasks
            ?.flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
            ?.collect(TaskStatusCollector(activity))
    }
}
