/*
 * Pushes SearchResultActivity's search layout down by the system status bar height, looked up
 * through the platform dimen resource.
 */
package unnamed

import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import android.widget.FrameLayout

// 创建一个Runnable来设置marginTop
class StatusBarMarginRunnable(private val activity: SearchResultActivity) : Runnable {
    override fun run() {
        val layoutParams = activity.binding.layoutSearch.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin += activity.resources.getDimensionPixelSize(activity.resources.getIdentifier("status_bar_height", "dimen", "android"))
        // Setting layoutParams again requests a layout so the new margin takes effect.
        activity.binding.layoutSearch.layoutParams = layoutParams
    }
}
