package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager

/** Screen, window and status bar sizes in pixels. */
object ScreenUtils {

    /** The display's full size as [width, height], system bars included; no context means the system display. */
    @JvmStatic
    fun getScreenSize(context: Context?): IntArray {
        val dm = DisplayMetrics()
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealMetrics(dm)
        } else {
            dm.setTo(Resources.getSystem().displayMetrics)
        }
        return intArrayOf(dm.widthPixels, dm.heightPixels)
    }

    @JvmStatic
    fun getScreenSizes(context: Context): IntArray = getScreenSize(context)

    @JvmStatic
    fun screenSize(context: Context): IntArray = getScreenSize(context)

    @JvmStatic
    fun getDisplaySize(context: Context): IntArray = getScreenSize(context)

    /** The size of the area the context's window may use, as [width, height]. */
    @JvmStatic
    fun windowSize(context: Context): IntArray {
        val dm = context.resources.displayMetrics
        return intArrayOf(dm.widthPixels, dm.heightPixels)
    }

    /** The display height from the system resources. */
    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun screenHeight(): Int = getScreenHeight()

    /** Fills [dm] with the default display's metrics and returns its width. */
    @JvmStatic
    fun getScreenWidth(windowManager: WindowManager, dm: DisplayMetrics): Int {
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    /** The status bar height the system declares, or 0 when it declares none. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun statusBarHeight(): Int = getStatusBarHeight()

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * The y, in the dialog window's coordinates, at or above which a touch lies outside the window: its top
     * edge. A touch-modal window gets the touches above it with negative y.
     */
    @JvmStatic
    fun dismissBoundary(): Float = 0f
}
