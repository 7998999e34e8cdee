package unnamed

import com.welririx.trimphotolib.module.task.views.BackupStatusView

/**
 * Asked before closing a backup that is uploading: confirming publishes isOpen=false and stops the
 * backup; cancelling leaves it on.
 */
class CloseBackupDialogListener(private val view: BackupStatusView, private val dialog: CommonDialog) :
    CommonDialog.AlbumRemoveListener {
    override fun onConfirm() {
        PlatformEventHandler.notifyBackupState(mapOf("isOpen" to false))
        val activity = ActivityTracker.getInstance().topActivity ?: return
        view.backupManager?.toggleBackUp(activity, false)
    }

    override fun onCancel() {
        view.pendingSwitchValue = null
        BackupStatusView.getBinding(view).swBackUp.setSwitchStatus(true)
    }
}
