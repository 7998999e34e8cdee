package unnamed

import kotlinx.coroutines.coroutineScope

object LocaleTranslationFetcher {
    // Fetched locales
    val SUPPORTED_LOCALES = listOf("zh-Hans", "en-rUS", "ja-rJP")

    suspend fun fetchTranslations(projectId: String): Map<String, String> = coroutineScope {
        val responses = ProjectTranslationsFetcher(projectId)
        val translations = mutableMapOf<String, String>()

        // Failed responses and null bodies are skipped; on a duplicate key, the later response's
        // value wins.
        for (response in responses) {
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    translations.putAll(body)
                }
            }
        }

        translations
    }
}
