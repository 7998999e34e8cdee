/*
 * Collects the view model's photo notifications only while the activity is at least started, and
 * refreshes the matching adapter items.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

suspend fun UnRecognizePicturesActivity.observeTitleBarNotifyFlow() {
    viewModel.operationState()
        .notifyPhotos
        .flowWithLifecycle(lifecycle)
        .collect(PhotoIdsCollector(this))
}
