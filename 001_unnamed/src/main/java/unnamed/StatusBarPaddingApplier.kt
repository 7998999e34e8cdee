/*
 * Adds the platform status bar height to the activity root's top padding and keeps the other
 * sides; each run adds it again.
 */
package unnamed

import com.welririx.trimphotolib.base.BaseNoTitleVmActivity

class StatusBarPaddingApplier(private val activity: BaseNoTitleVmActivity<*, *>) : Runnable {
    override fun run() {
        val root = activity.binding.getRoot()
        // Push the content below the system status bar.
        root.setPadding(
            activity.binding.getRoot().getPaddingLeft(),
            activity.binding.getRoot().paddingTop + activity.resources.getDimensionPixelSize(
                activity.resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
            ),
            activity.binding.getRoot().getPaddingRight(),
            activity.binding.getRoot().getPaddingBottom(),
        )
    }
}
