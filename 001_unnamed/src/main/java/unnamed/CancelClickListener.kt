package unnamed

import android.view.View

/** The local-delete dialog's cancel button: the dialog is dismissed before the cancel callback runs. */
class CancelClickListener(val dialog: DeleteLocalConfirmDialog) : Function1<View, Unit> {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialog.cancelCallback?.invoke()
    }
}
