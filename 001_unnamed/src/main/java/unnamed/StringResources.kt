package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat

/**
 * Strings, colours and screen sizes read from the app's resources through the application
 * context, for code that has no Context at hand. Sizes are in pixels unless the name says dp.
 */
object StringResources {

    private val context: Context get() = AppContextHolder.getContext()

    private val resources: Resources get() = context.resources

    @JvmStatic
    fun getResources(context: Context = this.context): Resources = context.resources

    @JvmStatic
    fun getString(id: Int): String = resources.getString(id)

    @JvmStatic
    fun getString(id: Int, vararg args: Any?): String = resources.getString(id, *args)

    fun get(id: Int): String = getString(id)

    fun string(id: Int): String = getString(id)

    fun getResources2(id: Int): String = getString(id)

    fun format(id: Int, vararg args: Any?): String = getString(id, *args)

    fun formatString(id: Int, vararg args: Any?): String = getString(id, *args)

    fun getFormattedString(id: Int, vararg args: Any?): String = getString(id, *args)

    fun getFormatString(id: Int, vararg args: Any?): String = getString(id, *args)

    @JvmStatic
    fun getQuantityString(id: Int, quantity: Int, vararg args: Any?): String =
        if (args.isEmpty()) resources.getQuantityString(id, quantity)
        else resources.getQuantityString(id, quantity, *args)

    fun quantityString(id: Int, quantity: Int, vararg args: Any?): String =
        getQuantityString(id, quantity, *args)

    fun quantityFormat(id: Int, quantity: Int, vararg args: Any?): String =
        getQuantityString(id, quantity, *args)

    fun getPluralString(id: Int, quantity: Int, vararg args: Any?): String =
        getQuantityString(id, quantity, *args)

    /** A view's own context is used when given, so a themed colour follows that view. */
    @JvmStatic
    fun getColor(id: Int, view: View? = null): Int = ContextCompat.getColor(view?.context ?: context, id)

    fun getColorExt(id: Int, view: View? = null): Int = getColor(id, view)

    fun dp(value: Float): Int = dpToPx(value)

    fun dp2px(value: Float): Int = dpToPx(value)

    /** Rounds to the nearest pixel, e.g. 12dp at density 3 gives 36. */
    @JvmStatic
    fun dpToPx(value: Float): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics) + 0.5f).toInt()

    fun screenWidth(): Int = resources.displayMetrics.widthPixels

    fun screenHeight(): Int = resources.displayMetrics.heightPixels

    val screenHeight: Int
        @JvmName("screenHeightValue") get() = screenHeight()

    fun getScreenWidth(): Int = screenWidth()

    fun getScreenHeight(): Int = screenHeight()

    fun displayHeight(): Int = screenHeight()

    fun containerWidth(): Int = screenWidth()

    fun containerHeight(): Int = screenHeight()

    fun getScreenHeightDp(): Float = screenHeight() / resources.displayMetrics.density

    /** The height of the whole display, system bars included. */
    fun getScreenRealHeight(): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return windowManager.currentWindowMetrics.bounds.height()
        }
        val size = Point()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealSize(size)
        return size.y
    }

    fun statusBarHeight(): Int = systemDimen("status_bar_height")

    fun getStatusBarHeight(): Int = statusBarHeight()

    fun getNavigationBarHeight(): Int = systemDimen("navigation_bar_height")

    val navigationHeight: Int
        @JvmName("navigationHeightValue") get() = getNavigationBarHeight()

    /** True when the display leaves no room below the app for a navigation bar. */
    fun isNavigationBarHidden(context: Context): Boolean =
        getScreenRealHeight() - context.resources.displayMetrics.heightPixels < getNavigationBarHeight()

    private fun systemDimen(name: String): Int {
        val id = resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}

/* The same helper under the other names its callers use. */
typealias ResUtils = StringResources
typealias ResStrings = StringResources
typealias ResourceUtils = StringResources
typealias ResourceUtil = StringResources
