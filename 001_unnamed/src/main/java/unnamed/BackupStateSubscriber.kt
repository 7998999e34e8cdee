/*
 * Turns backup on from the current top activity: reports an open state to the platform handler,
 * toggles backup, then stores true under a session-scoped key.
 */
package unnamed

import android.util.Log
import com.welririx.trimphotolib.module.task.views.BackupStatusView

class BackupStateSubscriber(private val view: BackupStatusView) : () -> Unit {
    override fun invoke() {
        // Does nothing at all when no top activity is tracked.
        val topActivity = ActivityTracker.getInstance().topActivity ?: return
        val params = LinkedHashMap<String, Any>()
        params["isOpen"] = true
        val data = params.toMap()
        Log.i("_backupStateSubscription", "data=$data")
        PlatformEventHandler.notifyBackupState(data)
        view.backupManager?.toggleBackUp(topActivity, true)

        AlbumPrefs.getInstance().putValue(true, UserSession.instance.scopedKey("backup_notice_key"))
    }
}
