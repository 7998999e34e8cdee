/*
 * Collects toastMessages from PhotoUploadHelper.taskRunner while the activity's lifecycle is at
 * least STARTED and shows each one as a toast; run suspends until collection ends.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

class UnRecognizeObserveCollector(private val activity: UnRecognizePicturesActivity) {
    suspend fun run() {
        PhotoUploadHelper.taskRunner.toastMessages.flowWithLifecycle(activity.lifecycle).collect { value ->
            ToastUtils.showToast(activity, value)
        }
    }
}
