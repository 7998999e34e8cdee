/*
 * Once the dialog is shown, clears its not-focusable flag and hides the navigation bar,
 * registering a visibility listener on the decor view that is given the window.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager

internal class DialogFullScreenListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Make the shown dialog focusable again, then keep the navigation bar hidden
        val window = dialog.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        dialog.window?.run {
            // Assigning replaces every other system UI flag with this one alone.
            this.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            this.decorView.setOnSystemUiVisibilityChangeListener(
                SystemUiVisibilityListener(
                    this
                )
            )
        }
    }
}
