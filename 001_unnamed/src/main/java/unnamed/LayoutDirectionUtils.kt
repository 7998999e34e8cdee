package unnamed

import android.content.Context
import android.content.res.Configuration

/** How the sheet dialogs lay themselves out for the screen. */
object LayoutDirectionUtils {
    /**
     * True in portrait, where the sheet dialogs take the full width from the bottom; in landscape they stand at the
     * side. (The name is the callers'; it does not read the text direction.)
     */
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /** True on a tablet-sized screen: smallest width of 600 dp or more. */
    fun isPadLayout(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
