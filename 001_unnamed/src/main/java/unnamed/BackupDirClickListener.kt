/*
 * Opens an input-style BackupPreferenceDialog preloaded with the holder's current BackupStrategy,
 * with a BackupDirSelectListener over the same holder as its change callback.
 */
package unnamed

import android.view.View
import com.welririx.libstyle.R
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import kotlin.jvm.internal.Ref

/**
 * 点击后以当前规则弹出备份规则输入对话框。
 */
class BackupDirClickListener(
    val activity: BackupSettingActivity,
    val objectRef: Ref.ObjectRef<BackupStrategy>
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The rule is read at click time, so each dialog starts from whatever the holder holds
        // then.
        val backupRule: BackupStrategy = this.objectRef.element
        val callback = BackupDirSelectListener(this.activity, this.objectRef)
        val dialog = BackupPreferenceDialog(this.activity, R.style.inputDialog)
        dialog.backupPreference = backupRule
        dialog.onPreferenceChanged = callback
        dialog.show()
    }
}
