package unnamed

import com.welririx.trimphotolib.module.backup.BackupSettingActivity

/** Shows the backup folder's translated (display) path on the backup settings page. */
class PathTranslateCallback(private val activity: BackupSettingActivity) : (Result<String?>) -> Unit {
    override fun invoke(result: Result<String?>) {
        result.getOrNull()?.let { activity.binding.tvBackupPathValue.text = it }
    }
}
