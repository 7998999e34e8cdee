package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welririx.trimphotolib.module.backup.BackupSettingActivity

/** The backup button of a page's empty view: opens the backup settings. */
class BackupClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, BackupSettingActivity::class.java))
    }
}
