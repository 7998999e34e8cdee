package unnamed

import android.content.Context
import android.content.res.Resources

/** dp to pixels, from the context's display metrics (the system's when there is no context). */
object DensityUtil {

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        val dm = context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
        return (dp * dm.density + 0.5f).toInt()
    }

    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int = dpToPx(context, dp.toFloat())

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = dpToPx(context, dp)
}
