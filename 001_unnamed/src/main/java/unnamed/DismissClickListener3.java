package unnamed;

import android.view.View;

public final class DismissClickListener3 implements View.OnClickListener {
    public final BackupRuleSelectorDialog dialog;

    public DismissClickListener3(BackupRuleSelectorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        BackupRuleSelectorDialog dialog = this.dialog;
        SelectionMode mode = dialog.backupMode;
        SelectionMode all = SelectionMode.all;
        if (mode != all) {
            dialog.backupMode = all;
            dialog.listener.invoke(all);
        }
        dialog.dismiss();
    }
}
