package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import com.hjq.toast.config.IToastStyle

/** A toast of centred text on the overlay background, shown at [gravity], raised with a shadow when [shadow]. */
class CenteredToastStyle(private val gravity: Int, private val shadow: Boolean) : IToastStyle<View> {

    override fun getGravity(): Int = gravity

    override fun createView(context: Context): View {
        val view = CustomToastStyle().createView(context)
        if (!shadow) {
            view.z = 0F
        }
        return view
    }
}

/** Shows a tip dialog once the one on screen ([showing]) has gone, checking every 500 ms. */
class ShowPendingDialogRunnable(
    private val showing: PhotoToastDialog,
    private val context: Activity,
    private val tips: String,
    private val clickText: String,
    private val callback: (() -> Unit)?
) : Runnable {
    override fun run() {
        if (showing.isShowing) {
            TipHelper.handler.postDelayed(this, 500)
            return
        }
        TipHelper.showDialog(context, tips, clickText, callback)
    }
}
