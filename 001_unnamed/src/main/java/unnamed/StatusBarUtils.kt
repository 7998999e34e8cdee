package unnamed

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat

/** Status bar settings of a window, and views that extend below the status bar. */
object StatusBarUtils {

    /** Keeps the system from drawing a contrast scrim behind the transparent status bar. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.Q)
    fun disableContrastEnforced(window: Window) {
        window.isStatusBarContrastEnforced = false
    }

    /** Grows [titleBar] by the status bar height and pads its content below the status bar. */
    @JvmStatic
    fun fitTitleBar(titleBar: View, activity: Activity) {
        val res = activity.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (id > 0) res.getDimensionPixelSize(id) else 0
        val lp = titleBar.layoutParams
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight
            titleBar.layoutParams = lp
        }
        titleBar.setPadding(titleBar.paddingLeft, titleBar.paddingTop + statusBarHeight,
            titleBar.paddingRight, titleBar.paddingBottom)
    }

    /**
     * From Android 11, in place of the soft-input resize: the window lays out edge to edge and its content
     * takes the insets (keyboard included) itself.
     */
    @JvmStatic
    fun applyInsetsController(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    @JvmStatic
    fun setLayoutFullscreen(window: Window) = applyInsetsController(window)

    @JvmStatic
    fun applyWindowFlags(window: Window) = applyInsetsController(window)
}
