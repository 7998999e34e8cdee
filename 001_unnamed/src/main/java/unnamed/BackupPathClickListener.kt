/*
 * On click, opens the backup-path selection route as a Flutter dialog sized to 0.9 of
 * StringResources.screenHeight(), with a BackupSettingEventHandler bound to the activity; nothing
 * happens while FlutterEngineHolder.flutterBridge is null.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.module.backup.BackupSettingActivity

class BackupPathClickListener(private val activity: BackupSettingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        FlutterEngineHolder.flutterBridge?.pushToFlutterDialog(
            NavFlutterParams(RoutePath.backupPathSelectedPage.path, HashMap<String, Any>().apply {
                this["dialogHeight"] = StringResources.screenHeight() * 0.9f
            }), BackupSettingEventHandler(activity)
        )
    }
}
