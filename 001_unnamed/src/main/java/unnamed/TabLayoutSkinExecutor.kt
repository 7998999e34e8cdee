/*
 * Applies skin colors and drawables to a DslTabLayout, mapping each known attribute name to the
 * matching border, tab or indicator property. The View overrides cast to DslTabLayout and route
 * colors into one overload that updates the layout. This includes a color state list, which is
 * reduced to its default color.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import com.angcyo.tablayout.DslTabLayout
import com.welririx.skin.executor.SkinElement
import com.welririx.skin.executor.ViewSkinExecutor

class TabLayoutSkinExecutor(element: SkinElement?) : ViewSkinExecutor<View>(element) {
    fun applyColor(view: DslTabLayout, color: Int, attrName: String) {
        // Resolves to the parent's View overload, so base handling runs before the tab-specific
        // properties.
        super.applyColor(view, color, attrName)
        if ("tab_border_solid_color" == attrName) {
            view.tabBorder?.borderDrawable?.setColor(color)
        } else if ("tab_border_stroke_color" == attrName) {
            view.tabBorder?.strokeColor = color
        } else if ("tab_deselect_color" == attrName) {
            view.tabLayoutConfig.tabDeselectColor = color
        } else if ("tab_select_color" == attrName) {
            view.tabLayoutConfig.tabSelectColor = color
        } else if ("tab_indicator_color" == attrName) {
            view.tabIndicator.indicatorColor = color
        }
        // Runs for every attribute name, including unmatched ones, so the selector restyles and
        // the view redraws each time.
        view.dslSelector.updateStyle()
        view.invalidate()
        view.tabBorder?.borderDrawable?.invalidateSelf()
    }

    override fun applyColor(view: View, color: Int, attrName: String) {
        // Throws ClassCastException when the view is not a DslTabLayout.
        applyColor(view as DslTabLayout, color, attrName)
    }

    override fun applyDrawable(view: View, drawable: Drawable, attrName: String) {
        val layout = view as DslTabLayout
        super.applyDrawable(layout, drawable, attrName)
        if ("tab_indicator_drawable" == attrName) {
            layout.tabIndicator.indicatorDrawable = drawable
        }
        layout.dslSelector.updateStyle()
        layout.invalidate()
    }

    override fun applyColor(view: View, color: ColorStateList, attrName: String) {
        val layout = view as DslTabLayout
        super.applyColor(layout, color, attrName)
        applyColor(layout, color.defaultColor, attrName)
    }
}
