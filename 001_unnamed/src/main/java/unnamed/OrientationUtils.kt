package unnamed

import android.content.Context
import android.content.res.Configuration

/** The screen's orientation as the dialogs ask for it. */
object OrientationUtils {
    fun isLandscape(context: Context?): Boolean =
        context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
}
