/*
 * Retrofit interface that fetches one language's translations for a project, returning a map from
 * keys to maps of strings.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface TranslationApi {
    @GET("/v2/projects/{projectId}/translations/{language}")
    suspend fun fetchTranslations(
        @Path("projectId") projectId: String,
        @Path("language") languageCode: String
    ): Response<Map<String, Map<String, String>>>
}
