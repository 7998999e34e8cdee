/*
 * Click handler that, unless the dialog's isSelected flag is set, passes TRUE to the dialog's
 * listener if there is one and then dismisses the dialog; with the flag set, a click does nothing.
 */
package unnamed;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final VideoCloudInfoDialog dialog;

    public DialogButtonClickListener(VideoCloudInfoDialog videoCloudInfoDialog) {
        this.dialog = videoCloudInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        if (!dialog.isSelected) {
            CloudInfoListener cloudInfoListener = dialog.listener;
            if (cloudInfoListener != null) {
                cloudInfoListener.invoke(Boolean.TRUE);
            }
            dialog.dismiss();
        }
    }
}
