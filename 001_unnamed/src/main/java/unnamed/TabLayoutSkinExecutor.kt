package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import com.angcyo.tablayout.DslTabLayout
import com.welririx.skin.executor.SkinElement
import com.welririx.skin.executor.ViewSkinExecutor

class TabLayoutSkinExecutor(element: SkinElement?) : ViewSkinExecutor<View>(element) {
    fun applyColor(view: DslTabLayout, color: Int, attrName: String) {
        super.applyColor(view, color, attrName)
        // Names matching none of these get only the base handling.
        if ("tab_border_solid_color" == attrName) {
            view.tabBorder?.r?.setTint(color)
        } else if ("tab_border_stroke_color" == attrName) {
            view.tabBorder?.c = color
        } else if ("tab_deselect_color" == attrName) {
            view.tabLayoutConfig?.j = color
        } else if ("tab_select_color" == attrName) {
            view.tabLayoutConfig?.i = color
        } else if ("tab_indicator_color" == attrName) {
            val tabIndicator = view.tabIndicator
            tabIndicator.x = color
            tabIndicator.q(tabIndicator.w)
        }
        // The selector refresh and redraw run for every attribute, matched or not.
        view.dslSelector.h()
        view.invalidate()
        view.tabBorder?.r?.invalidateSelf()
    }

    override fun applyColor(view: View, color: Int, attrName: String) {
        // Any view that is not a DslTabLayout throws ClassCastException.
        applyColor(view as DslTabLayout, color, attrName)
    }

    override fun applyDrawable(view: View, drawable: Drawable, attrName: String) {
        val layout = view as DslTabLayout
        super.applyDrawable(layout, drawable, attrName)
        if ("tab_indicator_drawable" == attrName) {
            layout.tabIndicator.q(drawable)
        }
        layout.dslSelector.h()
        layout.invalidate()
    }

    override fun applyColor(view: View, color: ColorStateList, attrName: String) {
        val layout = view as DslTabLayout
        super.applyColor(layout, color, attrName)
        // A color state list is reduced to its default color for the tab properties.
        applyColor(layout, color.defaultColor, attrName)
    }
}
