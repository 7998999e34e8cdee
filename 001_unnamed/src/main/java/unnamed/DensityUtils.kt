/*
 * Converts dp and sp to whole pixels, rounding to the nearest pixel by adding 0.5 before
 * truncating. The dp aliases all delegate to dpToPx, and getScreenSize passes straight through to
 * ScreenUtils.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** dp and sp to pixels, from the context's display metrics (the system's when there is no context). */
object DensityUtils {

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        val dm = context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
        return (dp * dm.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun dip2px(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun dp(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun toPx(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun spToPx(context: Context?, sp: Float): Int {
        val dm = context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
        // applyDimension with the sp unit includes the user's font scale, so this can differ from
        // dpToPx for the same number.
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm) + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenSize(context: Context?): IntArray = ScreenUtils.getScreenSize(context)
}
