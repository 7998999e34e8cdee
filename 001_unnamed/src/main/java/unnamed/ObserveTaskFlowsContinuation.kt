package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.main.PhotoActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveTaskFlowsContinuation(private val activity: PhotoActivity) {
    suspend operator fun invoke() {
        val flow: Flow<TaskStatus> = App.instance().taskStatusFlow
        val lifecycle: Lifecycle = activity.lifecycle
        // Collection runs only while the lifecycle is at least STARTED and is cancelled below
        // that.
        val flowWithLifecycle: Flow<TaskStatus> = flow.flowWithLifecycle(lifecycle)
        val collector = object : FlowCollector<TaskStatus> {
            override suspend fun emit(value: TaskStatus) {
                // If there is no view, the status is dropped.
                activity.taskStatusView?.render(value)
            }
        }
        flowWithLifecycle.collect(collector)
    }
}
