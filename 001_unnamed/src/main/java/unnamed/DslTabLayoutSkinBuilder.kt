/*
 * Declares which DslTabLayout styleable attributes the skin system may re-theme, and gives
 * DslTabLayout views a TabLayoutSkinExecutor while passing any other view to the base builder.
 */
package unnamed

import android.view.View
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.R
import com.welririx.skin.executor.ISkinExecutor
import com.welririx.skin.executor.SkinElement
import com.welririx.skin.parser.BaseExecutorBuilder

class DslTabLayoutSkinBuilder : BaseExecutorBuilder() {

    override fun obtainAttrs(): IntArray = R.styleable.DslTabLayout

    /**
     * Each entry maps a styleable index to its attribute name; these six are the attributes this
     * builder registers.
     */
    init {
        SUPPORT_ATTR.put(R.styleable.DslTabLayout_tab_border_solid_color, "tab_border_solid_color")
        SUPPORT_ATTR.put(R.styleable.DslTabLayout_tab_border_stroke_color, "tab_border_stroke_color")
        SUPPORT_ATTR.put(R.styleable.DslTabLayout_tab_deselect_color, "tab_deselect_color")
        SUPPORT_ATTR.put(R.styleable.DslTabLayout_tab_indicator_color, "tab_indicator_color")
        SUPPORT_ATTR.put(R.styleable.DslTabLayout_tab_indicator_drawable, "tab_indicator_drawable")
        SUPPORT_ATTR.put(R.styleable.DslTabLayout_tab_select_color, "tab_select_color")
    }

    override fun requireSkinExecutor(view: View, skinElement: SkinElement): ISkinExecutor {
        if (view is DslTabLayout) {
            return TabLayoutSkinExecutor(skinElement)
        }
        // For views that are not DslTabLayout, the base result is forced non-null, so a null from
        // it throws.
        return super.requireSkinExecutor(view, skinElement)!!
    }

}
