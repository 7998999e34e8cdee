/*
 * Collects selection info while the activity is at least started: disabled info exits select mode
 * and resets the title bar, other non-null info updates it, and null is ignored.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

suspend fun titleBarFlowCoroutine(activity: UnRecognizePicturesActivity) {
    activity.viewModel.operationState().selectInfo.flowWithLifecycle(activity.lifecycle).collect {
        if (it?.enable == false) {
            activity.exitSelectMode()
            activity.binding.titleBar.resetTitleBar()
        } else if (it != null) {
            activity.binding.titleBar.updateSelectInfo(it)
        }
    }
}
