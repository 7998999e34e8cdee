/*
 * Downloads translations for projects and merges them by language. fetchTranslations runs one
 * project's requests in a child scope. It keeps only successful responses that have a body.
 * collect then merges the projects in list order.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

object LocaleTranslationFetcher {
    // Fetched locales
    val SUPPORTED_LOCALES = listOf("zh-Hans", "en-rUS", "ja-rJP")

    suspend fun fetchTranslations(projectId: String): Map<String, Map<String, String>> = coroutineScope {
        val responses = ProjectTranslationsFetcher(projectId).fetchProjectTranslations(this)
        val translations = mutableMapOf<String, Map<String, String>>()

        // putAll replaces a language's whole map, so a later response for the same language
        // discards an earlier one's strings.
        for (response in responses) {
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    translations.putAll(body)
                }
            }
        }

        // The result is empty when every response failed or had no body.
        translations
    }

    /** The translations of every project by language; a later project's key wins over an earlier one's. */
    suspend fun collect(projectIds: List<String>): Map<String, Map<String, Any?>> {
        val merged = mutableMapOf<String, MutableMap<String, Any?>>()
        for (projectId in projectIds) {
            for ((language, values) in fetchTranslations(projectId)) merged.getOrPut(language) { mutableMapOf() }.putAll(values)
        }
        return merged
    }
}
