package unnamed

import android.app.Activity

/** Backing out of a page's loading dialog closes the dialog and leaves the page. */
class LoadingDialogCancelAction(private val dialog: LoadingDialog, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        activity.finish()
    }
}
