package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.lorviro.app.App
import kotlin.math.min

/** Display sizes and conversions. The (WindowManager, DisplayMetrics) forms fill the metrics they are given. */
object DisplayUtils {

    /** Fills [dm] with the default display's metrics and returns its width in pixels. */
    @JvmStatic
    fun getScreenWidth(windowManager: WindowManager, dm: DisplayMetrics): Int {
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    @JvmStatic
    fun screenWidth(windowManager: WindowManager, dm: DisplayMetrics): Int = getScreenWidth(windowManager, dm)

    @JvmStatic
    fun screenWidthOf(windowManager: WindowManager, dm: DisplayMetrics): Int = getScreenWidth(windowManager, dm)

    @JvmStatic
    fun getWindowWidth(windowManager: WindowManager, dm: DisplayMetrics): Int = getScreenWidth(windowManager, dm)

    @JvmStatic
    fun getDisplayWidth(windowManager: WindowManager, dm: DisplayMetrics): Int = getScreenWidth(windowManager, dm)

    /** Fills [dm] and returns the shorter side of the display in pixels. */
    @JvmStatic
    fun getShortestSide(windowManager: WindowManager, dm: DisplayMetrics): Int {
        getScreenWidth(windowManager, dm)
        return min(dm.widthPixels, dm.heightPixels)
    }

    @JvmStatic
    fun dp2px(dp: Float): Int = DensityUtils.dpToPx(null, dp)

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = DensityUtils.dpToPx(context, dp)

    @JvmStatic
    fun getStatusBarHeight(): Int = ScreenUtils.getStatusBarHeight()

    @JvmStatic
    fun getString(resId: Int): String = App.context!!.getString(resId)
}
