/*
 * Collects the add-button visibility flow only while the activity lifecycle allows, and applies
 * each value to the add-photo button when it exists.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.main.PhotoActivity

class PhotoActivityTitleBarObserver(private val activity: PhotoActivity) {
    suspend fun observe() {
        activity.viewModel.titleBarState.addButtonVisibility
            .flowWithLifecycle(activity.lifecycle)
            .collect { visibility ->
                activity.addPhotoButton?.let { it.visibility = visibility }
            }
    }
}
