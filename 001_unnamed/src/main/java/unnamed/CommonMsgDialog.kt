package unnamed

import android.app.AlertDialog
import android.app.Dialog

/** A message with Cancel and OK over the activity in front; OK runs [confirmListener]. */
class CommonMsgDialog {
    var message: String? = null
    var confirmListener: ((Dialog) -> Unit)? = null

    fun show() {
        val activity = ActivityTracker.getInstance().topActivity ?: return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> confirmListener?.invoke(dialog as Dialog) }
            .show()
    }
}
