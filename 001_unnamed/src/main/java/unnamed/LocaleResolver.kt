package unnamed

import java.util.Locale

@Volatile
@JvmField
var localeOverride: String? = null

@JvmField
val fallbackLocales = listOf("zh-CN", "en")

@JvmField
val supportedLocales = listOf("en-US", "ja-JP", "zh-CN")

/**
 * Locales configured at runtime; when empty, [fallbackLocales] is used instead.
 */
@Volatile
@JvmField
var preferredLocales: List<String> = emptyList()

fun resolveLanguageTag(): String {
    val explicitOverride = localeOverride?.let(::findSupportedLocale)
    val gameOverride = LocaleUtils.createChineseLocale().toLanguageTag().let(::findSupportedLocale)
    // Priority is explicit override, then the createChineseLocale tag, then the first preferred
    // locale; both lookups run before choosing.
    return explicitOverride
        ?: gameOverride
        ?: getPreferredLocales().firstOrNull() ?: ""
}

fun getPreferredLocales(): List<String> {
    // Reads the shared locale cache before choosing a list; the value itself is not used.
    TolgeeHelper.translations

    return preferredLocales.takeIf { it.isNotEmpty() } ?: fallbackLocales
}

/**
 * Finds the preferred locale matching [languageTag]: first by exact tag, then by
 * language and region, then by language alone.
 */
fun findSupportedLocale(languageTag: String): String? {
    val normalizedRequestedTag = normalizeLanguageTag(languageTag)
    getPreferredLocales().firstOrNull { preferredTag ->
        normalizeLanguageTag(preferredTag).equals(normalizedRequestedTag, ignoreCase = true)
    }?.let { return it }

    val requestedLocale = Locale.forLanguageTag(normalizedRequestedTag)
    val requestedLanguage = requestedLocale.language.lowercase(Locale.ROOT)
    val requestedRegion = requestedLocale.country.lowercase(Locale.ROOT)
    // Locale.forLanguageTag gives an empty language for an ill-formed or blank tag, so such input
    // gets no region or language match.
    if (requestedLanguage.isEmpty()) {
        return null
    }

    getPreferredLocales().firstOrNull { preferredTag ->
        val preferredLocale = Locale.forLanguageTag(normalizeLanguageTag(preferredTag))
        preferredLocale.language.equals(requestedLanguage, ignoreCase = true)
            && preferredLocale.country.equals(requestedRegion, ignoreCase = true)
    }?.let { return it }

    // Language-only pass: a request for "zh-TW" against "zh-CN" fails the region pass and returns
    // "zh-CN" here.
    return getPreferredLocales().firstOrNull { preferredTag ->
        val preferredLocale = Locale.forLanguageTag(normalizeLanguageTag(preferredTag))
        preferredLocale.language.equals(requestedLanguage, ignoreCase = true)
    }
}

/**
 * " zh_CN " becomes "zh-CN"; case is kept, so callers compare ignoring case.
 */
fun normalizeLanguageTag(languageTag: String): String =
    languageTag.trim().replace('_', '-')
