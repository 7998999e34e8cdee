/*
 * Forwards a nullable Boolean to the status view: only true opens the backup, while false or null
 * keeps it disabled.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.welririx.trimphotolib.module.task.views.BackupStatusView

internal class BackupStatusCallback(private val statusView: BackupStatusView, private val activity: AppCompatActivity) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        statusView.handleAction(activity, if (value == true) BackupAction.OPEN_BACKUP else BackupAction.KEEP_DISABLED)
    }
}
