package unnamed

import com.welririx.trimphotolib.module.backup.BackupSettingActivity

/** Media permission granted from the settings page: the backup goes on to its start. */
class PermissionGrantedCallback(private val activity: BackupSettingActivity) : () -> Unit {
    override fun invoke() {
        activity.handleBackupAction(BackupAction.OPEN_BACKUP)
    }
}
