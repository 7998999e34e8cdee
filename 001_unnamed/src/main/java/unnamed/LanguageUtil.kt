package unnamed

import java.util.Locale

/** The app's language: the process locale, which LocaleUtils sets when it applies the chosen language. */
object LanguageUtil {
    fun getLocale(): Locale = Locale.getDefault()
}
