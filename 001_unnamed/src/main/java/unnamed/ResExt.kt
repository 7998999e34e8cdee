package unnamed

import android.content.Context
import android.os.Environment
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/*
 * Strings and sizes from the app's resources for callers without a Context (see StringResources).
 */

fun getString(@StringRes id: Int): String = StringResources.getString(id)

fun getString(@StringRes id: Int, vararg args: Any?): String = StringResources.getString(id, *args)

/** The string resource with this id. */
@JvmName("stringOf")
fun Int.getString(): String = StringResources.getString(this)

fun getResString(@StringRes id: Int): String = StringResources.getString(id)

fun get(@StringRes id: Int): String = StringResources.getString(id)

fun formatString(@StringRes id: Int, vararg args: Any?): String = StringResources.getString(id, *args)

fun format(@StringRes id: Int, vararg args: Any?): String = StringResources.getString(id, *args)

fun pluralStr(@PluralsRes id: Int, quantity: Int, vararg args: Any?): String =
    StringResources.getQuantityString(id, quantity, *args)

/** The string resource with this id. */
val Int.str: String get() = StringResources.getString(this)

/** This many dp in pixels. */
val Float.dp: Int get() = StringResources.dpToPx(this)

fun dpToPx(dp: Float): Int = StringResources.dpToPx(dp)

fun dp2px(dp: Float): Int = StringResources.dpToPx(dp)

@JvmName("dp2pxOf")
fun dp2px(context: Context, dp: Float): Int = context.dp2px(dp)

fun Context.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun screenHeight(): Int = StringResources.screenHeight()

fun getStatusHeight(): Int = StringResources.statusBarHeight()

/** Width and height of the screen in pixels. */
fun getScreenSize(context: Context): IntArray =
    context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }

fun Context.windowWidthAndHeight(): IntArray = getScreenSize(this)

/** Fills [metrics] from the default display and returns its width in pixels. */
@Suppress("DEPRECATION")
fun getScreenPixels(windowManager: WindowManager, metrics: DisplayMetrics): Int {
    windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.widthPixels
}

/** The shared camera folder, e.g. /storage/emulated/0/DCIM. */
fun getDcimPath(): String =
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
