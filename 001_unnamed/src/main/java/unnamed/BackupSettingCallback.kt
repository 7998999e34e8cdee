/*
 * Handles the answer to the dialog for turning backup off on the backup settings screen. Cancel
 * sets the switch back on. Confirm announces the closed state, disables backup in the view model
 * and hides mBackUpAlwaysOn.
 */
package unnamed

import android.util.Log
import android.view.View
import com.welririx.trimphotolib.databinding.ActivityBackupSettingBinding
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import java.util.LinkedHashMap

class BackupSettingCallback(
        private val activity: BackupSettingActivity,
    ) : CommonDialog.AlbumRemoveListener {
        override fun onCancel() {
            with(activity.binding as ActivityBackupSettingBinding) {
                swBackUp.setSwitchStatus(true)
            }
        }

        override
        fun onConfirm() {
            // Subscribers get a copy of a one-entry map with isOpen set to false. It is sent only
            // when a subscriber is registered.
            val data = MapUtils.copyOf(
                LinkedHashMap<String, Boolean>().apply {
                    put("isOpen", false)
                }
            )
            Log.i("_backupStateSubscription", "data=$data")
            BackupStateEvents.subscriber?.notifyBackupState(data)
            // Runs after the event is published, so listeners can hear of the closed state before
            // the view model records it.
            activity.viewModel.setBackupEnabled(activity, false)
            with(activity.binding as ActivityBackupSettingBinding) {
                mBackUpAlwaysOn.visibility = View.GONE
            }
        }
    }
