/*
 * Suspending wrapper that refreshes the activity's display state without updating its view
 * content.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

class RefreshBackupStateCoroutine(val activity: SelectLocalPhotoActivity) {
    suspend fun refreshBackupState() {
        activity.refreshDisplayState(updateViewContent = false)
    }
}
