package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hjq.toast.config.IToastStyle
import com.lorviro.nativevideo.R

/** A toast of centred text on the overlay background, shown at [gravity], raised with a shadow when [shadow]. */
class CenteredToastStyle(private val gravity: Int, private val shadow: Boolean) : IToastStyle<View> {

    override fun getGravity(): Int = gravity

    override fun createView(context: Context): View {
        val textView = TextView(context)
        textView.id = android.R.id.message
        textView.gravity = Gravity.CENTER
        textView.setTextColor(context.resources.getColor(R.color.color_FFE0E2EB))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(context, 14F).toFloat())
        textView.setPaddingRelative(
            DensityUtil.dpToPx(context, 16F),
            DensityUtil.dpToPx(context, 8F),
            DensityUtil.dpToPx(context, 16F),
            DensityUtil.dpToPx(context, 8F)
        )
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val background = GradientDrawable()
        background.setColor(context.resources.getColor(com.welririx.libstyle.R.color.fn_bg_overlay))
        background.cornerRadius = DensityUtil.dpToPx(context, 8F).toFloat()
        textView.background = background
        if (shadow) {
            textView.z = DensityUtil.dpToPx(context, 3F).toFloat()
        }
        return textView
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
