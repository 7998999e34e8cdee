/*
 * Handles a click on the dialog's back-up-all choice: the mode becomes all, the listener is told,
 * and the dialog is dismissed.
 */
package unnamed;

import android.view.View;

public final class BackupAllClickListener implements View.OnClickListener {
    public final BackupRuleSelectorDialog dialog;

    public BackupAllClickListener(BackupRuleSelectorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SelectionMode mode = dialog.backupMode;
        SelectionMode all = SelectionMode.all;
        // When all is already the mode, the listener is not called again; the dialog still closes.
        if (mode != all) {
            dialog.backupMode = all;
            dialog.listener.invoke(all);
        }
        dialog.dismiss();
    }
}
