package unnamed

import android.content.Intent
import android.view.View
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import com.welririx.trimphotolib.module.backup.back_always.BackAlwaysOnActivity

/** Opens the page that explains how to keep the backup running in the background. */
class AlwaysOnClickListener(private val activity: BackupSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, BackAlwaysOnActivity::class.java))
    }
}
