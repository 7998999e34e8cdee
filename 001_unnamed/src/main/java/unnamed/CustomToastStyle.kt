/*
 * Builds the toast view: a single TextView with centered text, text size and padding converted
 * from dp, and a rounded, overlay-colored background raised slightly above its parent.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.hjq.toast.config.IToastStyle
import com.lorviro.nativevideo.R

class CustomToastStyle: IToastStyle<View> {
    /**
     * 创建 View
     */
    override fun createView(context: Context): View {
        val textView = TextView(context)
        // Uses the platform message id, so any lookup of android.R.id.message inside this toast
        // finds this text view.
        textView.id = android.R.id.message
        textView.gravity = Gravity.CENTER
        textView.setTextColor(context.resources.getColor(R.color.color_FFE0E2EB))
        // The dp value is converted to pixels first and passed with COMPLEX_UNIT_PX, so no second
        // density scaling is applied.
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
        // 设置背景
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(context.resources.getColor(com.welririx.libstyle.R.color.fn_bg_overlay))
        gradientDrawable.cornerRadius = DensityUtil.dpToPx(context, 8F).toFloat()
        textView.setBackground(gradientDrawable)
        // Gives the toast an elevation of 3dp.
        textView.setZ(DensityUtil.dpToPx(context, 3F).toFloat())
        return textView
    }
}
