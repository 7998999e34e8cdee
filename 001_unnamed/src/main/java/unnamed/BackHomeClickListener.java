/*
 * Click handler for a stop-app dialog: it reports false to the dialog's action handler when one is
 * set, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

public final class BackHomeClickListener implements View.OnClickListener {
    public final StopAppModuleDialog dialog;

    public BackHomeClickListener(StopAppModuleDialog stopAppModuleDialog) {
        this.dialog = stopAppModuleDialog;
    }

    @Override
    public final void onClick(View v) {
        ActionHandler actionHandler = dialog.dialogHelper;
        if (actionHandler != null) {
            actionHandler.invoke(Boolean.FALSE);
        }
        dialog.dismiss();
    }
}
