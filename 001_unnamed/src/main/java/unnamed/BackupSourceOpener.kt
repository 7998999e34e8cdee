/*
 * Ignores its Unit argument and starts BackupSourceActivity from the given BackupSettingActivity
 * by passing an explicit Intent to that activity's activityLauncher.
 */
package unnamed

import android.content.Intent
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import com.welririx.trimphotolib.module.backup.backup_source.BackupSourceActivity

class BackupSourceOpener(
    private val activity: BackupSettingActivity,
) : Function1<Unit, Unit> {
    override fun invoke(unused: Unit) {
        activity.activityLauncher.launch(
            Intent(
                activity,
                BackupSourceActivity::class.java
            )
        )
    }
}
