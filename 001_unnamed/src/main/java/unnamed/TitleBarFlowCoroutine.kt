package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

suspend fun titleBarFlowCoroutine(activity: UnRecognizePicturesActivity) {
    // Collects only while the lifecycle is at least STARTED; disabled info leaves select mode and
    // null is ignored.
    activity.viewModel.selectInfoHolder().selectInfo.flowWithLifecycle(activity.lifecycle).collect {
        if (it?.enable == false) {
            activity.exitSelectMode()
            activity.binding.titleBar.hideSelectInfo()
        } else if (it != null) {
            activity.binding.titleBar.showSelectInfo(it)
        }
    }
}
