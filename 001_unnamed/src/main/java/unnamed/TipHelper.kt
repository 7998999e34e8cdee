package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import java.lang.ref.WeakReference

/**
 * Shows bottom toasts and tip dialogs one at a time. The last dialog is held weakly. If it is
 * still showing, a new request is retried 500 ms later on the main looper instead of opening a
 * second dialog.
 */
object TipHelper {
    val handler = Handler(Looper.getMainLooper())
    var dialogRef: WeakReference<PhotoToastDialog> ?= null
    fun showToast(tip:String) {
        Toaster.show(ToastParams().apply {
            duration = 0
            style = CenteredToastStyle(Gravity.BOTTOM, false)
            text = tip
        })
    }

    fun showDialog(context: Activity, tips: String, clickText: String = "", callback: (()-> Unit)?=null) {
        val dialog = dialogRef?.get()
        if (dialog != null && dialog.isShowing) {
            val runnable = ShowPendingDialogRunnable(dialog,context,tips,clickText,callback)
            handler.postDelayed(runnable, 500)
            return
        } else {
            val con = PhotoToastDialog(context,tips,clickText,callback)
            con.showIfAlive()
            // Through the weak reference, a dismissed dialog and its activity can be collected. A
            // collected dialog counts as not showing.
            dialogRef = WeakReference(con)
        }
    }
}
