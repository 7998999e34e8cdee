/*
 * Requests similar magic-search results for one media item, identified by its id and sign.
 */
package unnamed

suspend fun AiSearchViewModel.magicSearchSimilar(mediaId: Int, mediaSign: String) =
    api.getSimilarMagicSearch(mediaId, mediaSign)
