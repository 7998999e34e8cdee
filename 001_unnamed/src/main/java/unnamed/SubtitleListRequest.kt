/*
 * Searches subtitles for one media item in one language through the repository's API, sending
 * media_guid and lan, and returns the response unchanged.
 */
package unnamed

import com.lorviro.nativevideo.entity.SearchSubtitleModel
import com.welririx.libnetwork.network.BaseResponse

class SubtitleListRequest(private val repository: SubtitleCache, private val mediaGuid: String, private val language: String) {
    suspend operator fun invoke(): BaseResponse<SearchSubtitleModel> {
        val api = repository.api
        val params = hashMapOf<String, Any>("media_guid" to mediaGuid, "lan" to language)
        return api.searchSubtitle(params)
    }
}
