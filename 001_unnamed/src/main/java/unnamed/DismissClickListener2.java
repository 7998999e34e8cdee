/*
 * On click, runs the dialog's onConfirm action first and only then dismisses the dialog.
 */
package unnamed;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {

  public final ActionDialog dialog;

  public DismissClickListener2(ActionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.onConfirm.invoke();
    dialog.dismiss();
  }
}
