/*
 * Rebuilds a dialog fragment's content layout and window parameters whenever a layout pass finds
 * the large-screen check disagreeing with the fragment's fullScreen2 flag.
 */
package unnamed

import android.view.View

/*** * 布局监听器 */
class DialogFragmentLayoutChangeListener(
    private val fragment: BaseBindingDialogFragment<*>
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val isTablet = TabletUtils.isLargeScreen(fragment.requireContext())
        // Acting only on a mismatch stops each later layout pass from rebuilding again.
        if (fragment.fullScreen2 != isTablet) {
            // 重新设置界面结构
            fragment.fullScreen2 = TabletUtils.isLargeScreen(fragment.requireContext())
            fragment.initContentLayout()
            fragment.applyWindowParams()
        }
    }
}
