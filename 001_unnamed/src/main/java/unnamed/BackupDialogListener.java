/*
 * Listener for a backup-switch confirmation dialog. Cancelling clears the view's
 * pendingSwitchValue and turns its swBackUp switch off. Confirming runs the stored
 * BackupStateSubscriber.
 */
package unnamed;

import com.welririx.trimphotolib.module.task.views.BackupStatusView;

public final class BackupDialogListener implements CommonDialog.AlbumRemoveListener {
    public final BackupStateSubscriber invoke;
    public final BackupStatusView backupStatusView;

    public BackupDialogListener(BackupStateSubscriber finalBackupStateSubscriber, BackupStatusView backupStatusView) {
        this.invoke = finalBackupStateSubscriber;
        this.backupStatusView = backupStatusView;
    }

    @Override
    public final void onCancel() {
        this.backupStatusView.pendingSwitchValue = null;
        BackupStatusView.getBinding(this.backupStatusView).swBackUp.setSwitchStatus(false);
    }

    @Override
    public final void onConfirm() {

        // Confirming leaves the view's pending value and switch untouched and only runs the
        // subscriber.
        this.invoke.invoke();
    }
}
