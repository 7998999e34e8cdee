/*
 * Keeps the photo screen's title bar in step with the selection state, collecting only while the
 * activity lifecycle is at least started.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.FlowCollector

import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.main.PhotoActivity

class ObserveTitleBarCoroutine {
    suspend fun run(activity: PhotoActivity) {
        activity.viewModel.titleFlows().selectInfoFlow
            .flowWithLifecycle(activity.lifecycle)
            .collect(TitleBarFlowCollector(activity))
    }

    class TitleBarFlowCollector(private val activity: PhotoActivity) : FlowCollector<SelectInfo<PhotoItem>?> {
        override suspend fun emit(value: SelectInfo<PhotoItem>?) {
            // A null or disabled selection resets the title bar; an enabled one refreshes the view
            // model's selection before the title bar shows it.
            if (value != null && value.enable) {
                activity.viewModel.updateSelection()
                activity.binding.titleBar.updateSelectInfo(value)
            } else {
                activity.binding.titleBar.resetTitleBar()
            }
        }
    }
}
