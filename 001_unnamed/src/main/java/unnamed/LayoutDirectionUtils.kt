package unnamed

import android.content.Context
import android.content.res.Configuration

/**
 * The dialogs' layout checks. [isRtl] is the callers' name for "the screen stands upright": upright a sheet fills
 * the width from the bottom, on its side it becomes a side panel with the landscape buttons (AlbumInitSelectStorageDialog
 * reads its negation as isLandscape).
 */
/** [LayoutDirectionUtils.isRtl] of this context. */
val Context.isRtl: Boolean get() = LayoutDirectionUtils.isRtl(this)

object LayoutDirectionUtils {
    fun isRtl(context: Context?): Boolean =
        context?.resources?.configuration?.orientation != Configuration.ORIENTATION_LANDSCAPE

    /** The centred pad layout: a shorter screen side of at least 600 dp, or a screen on its side. */
    fun isPadLayout(context: Context?): Boolean {
        val metrics = context?.resources?.displayMetrics ?: return false
        val shortSideDp = (minOf(metrics.widthPixels, metrics.heightPixels) / metrics.density + 0.5f).toInt()
        return shortSideDp >= 600 || !isRtl(context)
    }
}
