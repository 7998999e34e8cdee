/*
 * The radius is converted to pixels once, while each outline built afterwards takes the view's
 * current width and height.
 */
package unnamed

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounds [view]'s corners by [radiusDp] (its outline clips the content). */
fun Context.applyCornerRadius(view: View, radiusDp: Int) {
    val radius = DensityUtils.dp2px(this, radiusDp.toFloat()).toFloat()
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) {
            outline.setRoundRect(0, 0, v.width, v.height, radius)
        }
    }
    // Without clipping, the outline only shapes the shadow; the content would still be drawn
    // square.
    view.clipToOutline = true
}
