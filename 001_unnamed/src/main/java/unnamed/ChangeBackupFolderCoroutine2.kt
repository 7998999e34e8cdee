/*
 * Registers folderPath as a backup folder for this device through the view model's api and returns
 * the server's response.
 */
package unnamed

import com.welririx.trimphotolib.bean.BackupFolderRequest
import com.welririx.trimphotolib.module.backup.BackupViewModel

class ChangeBackupFolderCoroutine2(
    private val viewModel: BackupViewModel,
    private val folderPath: String,
) {
    suspend fun invokeSuspend(): Any? {
        return viewModel.api.addBackupFolder(BackupFolderRequest(DeviceInfoUtils.getDeviceId(), folderPath))
    }

}
