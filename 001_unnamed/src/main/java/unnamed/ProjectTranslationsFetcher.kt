/*
 * Requests a project's translations for every supported locale concurrently in the caller's scope
 * and returns the Retrofit responses in locale order; if any request throws, awaitAll rethrows it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import retrofit2.Response

/**
 * 负责请求某个项目的所有语言翻译
 */
class ProjectTranslationsFetcher(private val projectId: String) {
    
    /**
     * 并发请求项目的所有语言翻译
     */
    suspend fun fetchProjectTranslations(coroutineScope: CoroutineScope): List<Response<Map<String, Map<String, String>>>> {
        val apiService = TolgeeApiClient.tolgeeApiService

        val deferredList = LocaleTranslationFetcher.SUPPORTED_LOCALES.map { locale ->
            coroutineScope.async {
                apiService.fetchTranslations(projectId, locale)
            }
        }
        
        return deferredList.awaitAll()
    }
}
