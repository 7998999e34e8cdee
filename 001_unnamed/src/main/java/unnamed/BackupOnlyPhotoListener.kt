/*
 * Handles the only-backup-photos toggle by storing the checked state under a scoped preference
 * key, then asking App2 to refresh just that backup setting with updateApp off.
 */
package unnamed

import com.welririx.trimphotolib.module.backup.BackupSettingActivity

class BackupOnlyPhotoListener(private val activity: BackupSettingActivity) :
    (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        PreferenceStore.getInstance().put(isChecked, ScopedKeys.of("only_backup_photo"))
        App2.refreshConfig(
            context = activity,
            setting = BackupManager.BackupSetting.ONLY_BACKUP_PHOTOS,
            updateApp = false
        )
    }
}
