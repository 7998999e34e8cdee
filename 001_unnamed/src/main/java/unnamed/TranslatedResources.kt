/*
 * Wraps Resources so getString and getText first look for a translation in
 * TolgeeHelper.translations under the resource's entry name, and fall back to the normal resource
 * when none exists. translateResource picks the first translation table whose key starts with the
 * locale's language and caches the locale and that table. Both are cleared whenever the
 * configuration hash changes. The formatted getString applies String.format to a translation and
 * falls back to super if formatting fails, while quantity strings always come from super.
 */
package unnamed

import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import java.util.Locale

/**
 * 翻译资源包装器
 * 缓存当前语言的翻译数据，供 getString()/getText() 使用
 */
class TranslatedResources(
    assets: AssetManager,
    metrics: DisplayMetrics,
    config: Configuration,
    private val originalResources: Resources
) : Resources(assets, metrics, config) {

    // 翻译数据缓存
    private var cachedLocale: Locale? = null
    /**
     * Null until a table is found; cleared together with cachedLocale when the configuration
     * changes.
     */
    private var cachedTranslations: Map<String, Any?>? = null
    /**
     * Set at construction and compared on every lookup to detect a configuration change.
     */
    private var lastConfigHash = configuration.hashCode()

    /**
     * 获取翻译文本
     */
    private fun translateResource(id: Int): String? {
        try {
            // 快速检查：没有翻译数据则直接返回
            val allTranslations = TolgeeHelper.translations
            // With no translations loaded, every getter uses the base resources.
            if (allTranslations.isEmpty()) {
                return null
            }

            // 检查配置是否变化
            val currentConfigHash = configuration.hashCode()
            if (currentConfigHash != lastConfigHash) {
                // 配置变化，重置缓存
                cachedLocale = null
                cachedTranslations = null
                lastConfigHash = currentConfigHash
                Logger.get().debug("TolgeeResources", "清除缓存")
            }

            // 获取当前语言（固定使用 Locale.CHINA）
            val currentLocale = cachedLocale ?: run {
                configuration.locales[0]
                val locale = Locale.CHINA
                cachedLocale = locale
                locale
            }

            // 从缓存获取翻译数据
            val translationMap = cachedTranslations ?: run {
                // With Locale.CHINA the language is "zh", so keys such as "zh" or "zh-CN" match,
                // and the first match in the map's iteration order wins.
                val lang = currentLocale.language

                // 查找匹配的翻译数据
                val matchingKey = allTranslations.keys.firstOrNull { key ->
                    key.startsWith(lang, ignoreCase = true)
                } ?: return null

                // A return null here or in the key search exits translateResource itself, so
                // nothing is cached and the next call searches again.
                val translations = allTranslations[matchingKey] ?: return null
                cachedTranslations = translations

                Logger.get().verbose("TolgeeResources", "缓存翻译数据: 语言=$matchingKey, 翻译数=${translations.size}")
                translations
            }

            // 获取资源名称
            val resourceName = originalResources.getResourceEntryName(id)

            // 从翻译映射中查找
            return (translationMap[resourceName] as? String)?.takeIf { it.isNotEmpty() }

        } catch (e: Exception) {
            // Any exception, such as NotFoundException from getResourceEntryName for an unknown
            // id, yields null, so the caller uses super.
            Logger.get().error("TolgeeResources", "获取翻译失败")
            return null
        }
    }

    /**
     * Plural strings are never translated.
     */
    override fun getQuantityString(id: Int, quantity: Int): String {
        return super.getQuantityString(id, quantity)
    }

    override fun getString(id: Int): String {
        // A translation that is missing, empty or not a String falls back to the base string.
        return translateResource(id) ?: super.getString(id)
    }

    override fun getText(id: Int): CharSequence {
        return translateResource(id) ?: super.getText(id)
    }

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
        return super.getQuantityString(id, quantity, *formatArgs)
    }

    override fun getString(id: Int, vararg formatArgs: Any?): String {
        // 对于带参数的资源，先尝试翻译，如果没有翻译则使用原始方法
        val translatedFormat = translateResource(id)
        return if (translatedFormat != null) {
            try {
                // Example: translation "%d photos" with argument 3 gives "3 photos"; a format that
                // does not fit the arguments throws and falls back to super.
                String.format(translatedFormat, *formatArgs)
            } catch (e: Exception) {
                e.printStackTrace()
                super.getString(id, *formatArgs)
            }
        } else {
            super.getString(id, *formatArgs)
        }
    }

    /**
     * A translation takes precedence; otherwise super returns the resource text or def.
     */
    override fun getText(id: Int, def: CharSequence?): CharSequence {
        return translateResource(id) ?: super.getText(id, def)
    }
}
