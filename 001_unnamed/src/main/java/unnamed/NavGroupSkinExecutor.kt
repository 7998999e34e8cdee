/*
 * Applies skin colors to a NavGroup view. The base executor handles each attribute first, and then
 * three nav-specific names are routed to the matching NavGroup setter. Both overrides cast the
 * view to NavGroup and funnel into the int overload, and a ColorStateList is reduced to its
 * default color.
 */
package unnamed

import android.content.res.ColorStateList
import android.view.View
import com.welririx.skin.executor.SkinElement
import com.welririx.skin.executor.ViewSkinExecutor
import com.welririx.trimphotolib.module.main.views.NavGroup

class NavGroupSkinExecutor(
    skinElement: SkinElement
) : ViewSkinExecutor<View>(skinElement) {
    fun applyColor(view: NavGroup, color: Int, attributeName: String) {
        super.applyColor(view, color, attributeName)
        // Any other attribute name is left to the base executor alone.
        when (attributeName) {
            "navColor" -> {
                view.setGroupColorValue(color)
            }

            "navDisableColor" -> {
                view.setDisableColorValue(color)
            }

            "navSelectedColor" -> {
                view.setSelectedColorValue(color)
            }
        }
    }

    public override fun applyColor(view: View, color: Int, attributeName: String) {
        applyColor(view as NavGroup, color, attributeName)
    }

    public override fun applyColor(view: View, color: ColorStateList, attributeName: String) {
        val navGroup = view as NavGroup
        super.applyColor(navGroup, color, attributeName)
        // The base executor is therefore called twice here, once with the list and once with its
        // default color.
        applyColor(navGroup, color.defaultColor, attributeName)
    }
}
