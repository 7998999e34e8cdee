package unnamed

import android.content.Context

/** Wraps an activity's base context in the app's locale ([LocaleUtils]). */
object LocaleContextWrapper {
    fun wrap(context: Context): Context = LocaleUtils.wrapContext(context)
}
