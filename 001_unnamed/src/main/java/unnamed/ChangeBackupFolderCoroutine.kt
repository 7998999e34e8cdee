/*
 * Builds a backup-folder request from this device's ID and the event ID, then returns the
 * addBackupFolder result.
 */
package unnamed

import com.welririx.trimphotolib.bean.BackupFolderRequest

class ChangeBackupFolderCoroutine(
    private val viewModel: PhotoPreviewViewModel,
    private val eventID: String
) {
    suspend fun run(): Any? {
        val api = viewModel.api
        val data = BackupFolderRequest(DeviceInfoUtils.getDeviceId(), eventID)
        return api.addBackupFolder(data)
    }
}
