/*
 * Collects the title bar selection flow while the activity is at least started, and hands each
 * value to a collector that updates the title bar.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle

import com.welririx.trimphotolib.module.main.PhotoActivity

class ObserveTitleBarFlowsJob(
    private val activity: PhotoActivity,
) {

    suspend fun run() {
        val titleBarState = activity.viewModel.titleBarState()
        val selectInfoFlow = titleBarState.titleSelectInfoFlow
        val lifecycle = activity.lifecycle
        val flowWithLifecycle = selectInfoFlow.flowWithLifecycle(lifecycle)
        flowWithLifecycle.collect(TitleBarSelectInfoCollector(activity))
    }
}
