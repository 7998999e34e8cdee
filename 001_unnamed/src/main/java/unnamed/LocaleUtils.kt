/*
 * Puts the app in a Chinese locale. createChineseLocale pairs Chinese with the current default
 * country, or China's country when that is blank. wrapContext returns a context built on that
 * locale, unless the context already uses it.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object LocaleUtils {

    val supportedLanguages = setOf(
        Locale.ENGLISH.language,
        Locale.JAPAN.language,
        Locale.CHINESE.language
    )

    fun createChineseLocale(): Locale {
        val currentCountry = Locale.getDefault().country
        val country = when {
            currentCountry.isBlank() -> Locale.CHINA.country
            else -> currentCountry
        }
        return Locale(Locale.CHINESE.language, country)
    }

    fun wrapContext(context: Context): Context {
        val config = createLocaleConfiguration(context) ?: return context
        return context.createConfigurationContext(config)
    }

    fun createLocaleConfiguration(context: Context): Configuration? {
        val locale = createChineseLocale()
        val currentLocale = context.resources.configuration.locales[0]!!
        // A null here makes wrapContext return the original context; otherwise the process-wide
        // default locale is changed as well.
        if (currentLocale == locale) return null
        Locale.setDefault(locale)
        return Configuration().apply {
            setLocale(locale)
            setLayoutDirection(locale)
        }
    }

}
