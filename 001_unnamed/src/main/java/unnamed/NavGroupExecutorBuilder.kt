/*
 * Builds skin executors for NavGroup views. It registers three NavGroup styleable attributes by
 * name and reports the NavGroup attribute array. It gives NavGroup views a NavGroupSkinExecutor
 * and hands every other view to the base builder.
 */
package unnamed

import android.view.View
import com.welririx.skin.executor.ISkinExecutor
import com.welririx.skin.executor.SkinElement
import com.welririx.skin.parser.BaseExecutorBuilder
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.main.views.NavGroup

class NavGroupExecutorBuilder : BaseExecutorBuilder() {

    init {
        // Keys are styleable indexes and values are attribute names.
        SUPPORT_ATTR.put(R.styleable.NavGroup_navColor, "navColor")
        SUPPORT_ATTR.put(R.styleable.NavGroup_navDisableColor, "navDisableColor")
        SUPPORT_ATTR.put(R.styleable.NavGroup_navSelectedColor, "navSelectedColor")
    }

    override fun obtainAttrs(): IntArray = R.styleable.NavGroup

    override fun requireSkinExecutor(
        view: View,
        skinElement: SkinElement
    ): ISkinExecutor {
        if (view is NavGroup) {
            return NavGroupSkinExecutor(skinElement)
        }

        // The !! turns a null from the base builder into a NullPointerException.
        return super.requireSkinExecutor(view, skinElement)!!
    }

}
