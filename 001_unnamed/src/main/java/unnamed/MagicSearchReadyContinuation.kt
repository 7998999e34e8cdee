/*
 * Suspending extension that calls the api's prepareMagicSearch with an empty parameter map and
 * returns its result.
 */
package unnamed

internal suspend fun AiSearchViewModel.requestMagicSearchReady() = api.prepareMagicSearch(HashMap<String, Any>())
