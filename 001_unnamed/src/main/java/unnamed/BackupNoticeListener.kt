package unnamed

import com.welririx.trimphotolib.module.backup.BackupSettingActivity

/** The backup notice: confirming remembers it and starts the backup; "later" leaves the switch off. */
class BackupNoticeListener(
    private val startBackup: () -> Unit,
    private val activity: BackupSettingActivity,
) : CommonDialog.AlbumRemoveListener {
    override fun onConfirm() {
        AlbumPrefs.instance().put(true, UserSession.prefKey("backup_notice_key"))
        startBackup()
    }

    override fun onCancel() {
        activity.binding.swBackUp.setSwitchStatus(false)
    }
}
