package unnamed;

import android.view.View;

/** The disabled-app dialog's second button: tells the helper, when one is set, to go on to the app centre, then closes. */
public final class GoAppCenterClickListener implements View.OnClickListener {
    public final StopAppModuleDialog dialog;

    public GoAppCenterClickListener(StopAppModuleDialog stopAppModuleDialog) {
        this.dialog = stopAppModuleDialog;
    }

    @Override
    public final void onClick(View v) {
        ActionHandler actionHandler = this.dialog.dialogHelper;
        if (actionHandler != null) {
            actionHandler.invoke(Boolean.TRUE);
        }
        this.dialog.dismiss();
    }
}
