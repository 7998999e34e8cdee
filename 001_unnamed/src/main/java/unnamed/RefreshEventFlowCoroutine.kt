/*
 * Collects the view model's refresh events for UnRecognizePicturesActivity only while the activity
 * is at least STARTED. Each emitted value is ignored, but it makes the activity leave select mode,
 * broadcast a data refresh on the global sync bus and reload through onNetwork.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class RefreshEventFlowCoroutine(
    private val activity: UnRecognizePicturesActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sharedFlow = activity.viewModel.operationState().refreshEvent
        val lifecycle = activity.lifecycle
        // Collection pauses when the lifecycle drops below STARTED and resumes on return; the call
        // suspends until the scope is cancelled.
        sharedFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect(RefreshSignalCollector(activity))
    }

    class RefreshSignalCollector(
        private val activity: UnRecognizePicturesActivity
    ) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            handleRefresh()
        }

        private suspend fun handleRefresh() {
            activity.exitSelectMode()
            GlobalDataSyncBus.send(GlobalDataSync(SyncActionType.ReFreshData))
            activity.onNetwork()
        }
    }
}
