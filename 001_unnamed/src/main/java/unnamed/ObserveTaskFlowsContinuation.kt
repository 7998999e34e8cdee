/*
 * Renders each backup status from the app-wide status flow into the activity's task status view.
 * Collection runs only while the activity's lifecycle is at least STARTED, which is the
 * flowWithLifecycle default, and the call suspends until collection ends. A value that arrives
 * while the view is null is dropped.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.main.PhotoActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveTaskFlowsContinuation(private val activity: PhotoActivity) {
    suspend operator fun invoke() {
        val flow: Flow<BackupViewState> = App.instance().statusFlow
        val lifecycle: Lifecycle = activity.lifecycle
        val flowWithLifecycle: Flow<BackupViewState> = flow.flowWithLifecycle(lifecycle)
        val collector = object : FlowCollector<BackupViewState> {
            override suspend fun emit(value: BackupViewState) {
                activity.taskStatusView?.render(value)
            }
        }
        flowWithLifecycle.collect(collector)
    }
}
