package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

/** Back closes the loading dialog; the key is consumed once, on its release. */
class LoadingDialogKeyListener(private val dialog: Dialog) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event?.action == KeyEvent.ACTION_UP) dialog.dismiss()
        return true
    }
}
