package unnamed

import com.welririx.trimphotolib.module.backup.BackupSettingActivity

/** Starts the backup from the settings page (kind 0: the switch). */
class BackupStartAction(private val activity: BackupSettingActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.viewModel.toggleBackUp(activity, true)
    }
}
