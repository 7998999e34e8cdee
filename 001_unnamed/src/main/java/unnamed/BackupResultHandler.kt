/*
 * Bridges a Flutter message channel and an activity result to one activity held as Any. Each
 * callback casts it to the type it needs: channel messages go to the album task queue API, and
 * activity results go to the backup settings screen. If the holder is the wrong type for a
 * callback, that callback throws ClassCastException.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import com.lorviro.app.pigeon.AlbumTaskQueueApi
import io.flutter.plugin.common.BasicMessageChannel

class BackupResultHandler(private val activity: Any) : BasicMessageChannel.MessageHandler<Any?>,
    ActivityResultCallback<ActivityResult> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        AlbumTaskQueueApi.handleClosePhotoLibraryBackup(
            activity as AlbumTaskQueueApi,
            message,
            reply
        )
    }

    override fun onActivityResult(result: ActivityResult) {
        val settingActivity = activity as BackupSettingActivity
        with(result) {
            if (resultCode == Activity.RESULT_OK) {
                (data ?: Intent()).run {
                    if (getBooleanExtra("backup_source_update", false)) {
                        settingActivity.refreshBackupSource()
                        // After the source is refreshed, the stored backup-source flag is reset to
                        // false so the same update is not handled again.
                        App2.putBoolean(
                            settingActivity, BackupManager.NasTarget.BACKUP_SOURCE, false
                        )

                    }

                }
            }
        }
    }
}
