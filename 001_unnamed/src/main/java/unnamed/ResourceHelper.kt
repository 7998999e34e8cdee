package unnamed

import android.content.Context

/**
 * The resource helper of the video and player code: the app's strings and colours as
 * [StringResources] reads them, and a context in the app's language.
 */
object ResourceHelper {
    @JvmStatic
    fun getString(id: Int): String = StringResources.getString(id)

    @JvmStatic
    fun getString(id: Int, vararg args: Any?): String = StringResources.getString(id, *args)

    @JvmStatic
    fun formatString(id: Int, vararg args: Any?): String = StringResources.getString(id, *args)

    @JvmStatic
    fun getFormattedString(id: Int, vararg args: Any?): String = StringResources.getString(id, *args)

    @JvmStatic
    fun getColor(id: Int): Int = StringResources.getColor(id)

    /** The context with the app's language applied (see LocaleUtils). */
    @JvmStatic
    fun localizedContext(context: Context): Context = LocaleUtils.wrapContext(context)
}
