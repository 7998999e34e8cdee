/*
 * Skin executor for PressedTextView that keeps the view's pressed colour in step with skin
 * changes. Each override first runs the base handling. For textColor it then copies the new colour
 * into the pressed colour. For textBgColor it also sets the drawable as the background.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.skin.executor.SkinElement
import com.welririx.skin.executor.ViewSkinExecutor

class PressedTextViewSkinExecutor(element: SkinElement) : ViewSkinExecutor<View>(element) {
    override fun applyColor(view: View, value: Int, attrName: String) {
        // Throws ClassCastException for any view that is not a PressedTextView.
        val tv = view as PressedTextView
        super.applyColor(view, value, attrName)
        if ("textColor" == attrName) {
            tv.setPressedColorValue(value)
        }
    }

    override fun applyColor(view: View, colorStateList: ColorStateList, attrName: String) {
        val tv = view as PressedTextView
        super.applyColor(view, colorStateList, attrName)
        // The state list is reduced to its default colour, so the pressed colour follows the
        // default state only.
        val value = colorStateList.defaultColor
        // The default colour is applied again through the int overload.
        super.applyColor(view, value, attrName)
        if ("textColor" == attrName) {
            tv.setPressedColorValue(value)
        }
    }

    override fun applyDrawable(view: View, drawable: Drawable, attrName: String) {
        val tv = view as PressedTextView
        super.applyDrawable(view, drawable, attrName)
        if ("textBgColor" == attrName) {
            tv.setBackgroundDrawable(drawable)
        }
    }
}
