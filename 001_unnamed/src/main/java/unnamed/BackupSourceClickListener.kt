package unnamed

import android.view.View
import com.welririx.trimphotolib.module.backup.BackupSettingActivity

/** Opens the backup source page; its result refreshes the settings page. */
class BackupSourceClickListener(private val activity: BackupSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        BackupSourceOpener(activity).invoke(Unit)
    }
}
