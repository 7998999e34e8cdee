package unnamed

import com.welririx.trimphotolib.module.backup.BackupSettingActivity

/**
 * The settings page's backup switch. Turning it on waits for the notice and the media permission
 * (the switch shows on once the backup has started); turning it off stops the backup.
 */
class BackUpSwitchListener(private val activity: BackupSettingActivity) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (isChecked) {
            activity.binding.swBackUp.setSwitchStatus(false)
            activity.handleBackupAction(
                if (StoragePermissionHelper.hasMediaPermission(activity)) BackupAction.OPEN_BACKUP else BackupAction.REQUEST_PERMISSION,
            )
        } else {
            activity.viewModel.toggleBackUp(activity, false)
        }
    }
}
