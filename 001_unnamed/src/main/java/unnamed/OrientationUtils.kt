package unnamed

import android.content.Context

/** The screen's orientation as the dialogs ask for it. */
object OrientationUtils {
    fun isLandscape(context: Context?): Boolean = !LayoutDirectionUtils.isRtl(context)
}
