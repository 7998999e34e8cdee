/*
 * On click, sets the dialog's backupMode to the SelectionMode named "new" and notifies its
 * listener, but only when a different mode was selected; the dialog is dismissed either way.
 */
package unnamed;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
   @Override
   public final void onClick(View v) {
      if (dialog.backupMode != SelectionMode.valueOf("new")) {
         dialog.backupMode = SelectionMode.valueOf("new");
         dialog.listener.invoke(SelectionMode.valueOf("new"));
      }
      dialog.dismiss();
   }
   public final BackupRuleSelectorDialog dialog;
   public SelectionClickListener(final BackupRuleSelectorDialog dialog) {
      this.dialog = dialog;
   }
}
