/*
 * Logs each result from the backup-setting event flow and forwards a "path" entry to the view
 * model's changeBackupPath.
 */
package unnamed

import com.welririx.trimphotolib.module.backup.BackupSettingActivity

/** Handles the view-model's event flow payload; ignores failures and null data. */
class BackupSettingEventHandler(private val activity: BackupSettingActivity) : (Result<*>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(result: Result<*>) {
        AppLog.getInstance().logVerbose(activity.tag, "initEvent: $result")
        val data = result.getOrNull() ?: return
        // Only the Map type is checked here, not its key or value types.
        val map = data as Map<String, String>
        if (map.containsKey("path")) {
            // A present key with a null value becomes the text "null".
            activity.viewModel.changeBackupPath(map["path"].toString())
        }
    }
}
