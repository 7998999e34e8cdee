/*
 * Wraps word and source in a MagicRequest and returns the result of api.doMagicSearch.
 */
package unnamed

import com.welririx.trimphotolib.bean.MagicRequest

suspend fun AlbumSearchRepository.magicSearchCoroutine(word: String, source: String) =
    api.doMagicSearch(MagicRequest(word, source))
