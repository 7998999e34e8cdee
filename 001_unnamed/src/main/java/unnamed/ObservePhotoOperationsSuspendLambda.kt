/*
 * Calls onNetwork for each value of PhotoUploadHelper's stateFlow, collecting only while the
 * activity's lifecycle is at least STARTED.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

private suspend fun UnRecognizePicturesActivity.observePhotoOperations() {
    PhotoUploadHelper.instance.stateFlow
        .flowWithLifecycle(lifecycle)
        .collect {
            onNetwork()
        }
}
