/*
 * On each layout change, rechecks the tablet flag; only when it flips does the dialog store it,
 * reapply its layout and refresh its content.
 */
package unnamed

import android.view.View

class LayoutChangeListener(private val owner: BaseBottomDialog<*>) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        owner.isTablet.takeIf { it != ScreenLayoutUtils.isTablet(owner.context) }?.let {
            owner.isTablet = ScreenLayoutUtils.isTablet(owner.context)
            owner.applyLayout()
            owner.updateContent()
        }
    }
}
