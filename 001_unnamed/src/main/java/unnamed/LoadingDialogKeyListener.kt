package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

/** Back cancels the loading dialog (its cancel listener runs, then it closes); the key is consumed once, on its release. */
class LoadingDialogKeyListener(private val dialog: Dialog) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event?.action == KeyEvent.ACTION_UP) dialog.cancel()
        return true
    }
}
