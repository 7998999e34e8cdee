/*
 * Guesses tablet or large-screen devices from the top activity's screen size class and physical
 * diagonal, or from the smallest screen width in dp.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

object TabletUtils {

    @JvmStatic
    fun isTablet(): Boolean {
        val ctx = ActivityTracker.getInstance().topActivity
        val config = ctx?.resources ?: return false
        val size = config.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) return true
        // Below the large size class, a diagonal of 7 inches or more still counts; 1080 by 1920
        // pixels at 420 dpi gives about 5.2 inches, so that screen does not count.
        val dm = config.displayMetrics ?: return false
        val w = dm.widthPixels / dm.xdpi
        val h = dm.heightPixels / dm.ydpi
        val diag = sqrt(w.toDouble().pow(2.0) + h.toDouble().pow(2.0))
        return diag >= 7.0
    }

    /**
     * 判断屏幕的最小宽度是否大于或等于600DP。
     */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean {
        var dp = 0
        context?.let { ctx ->
            val sizes = ScreenUtils.getScreenSize(ctx)
            var minDp = sizes[0]
            for (i in 0..1) {
                minDp = min(minDp, sizes[i])
            }
            val density: Float = ctx.resources.displayMetrics.density
            // Adding 0.5 rounds to the nearest dp, so 1200 pixels at density 2 gives 600.
            dp = (minDp / density + 0.5f).toInt()
        }
        return dp >= 600
    }
}
