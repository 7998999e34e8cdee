/*
 * Requests a play token for one media item, sending the GUID as media_guid and the link ID as
 * play_link, and returns the response.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoViewModel

class GoogleCastTokenRequest(
    private val castViewModel: VideoViewModel,
    private val mediaGuid: String,
    private val linkId: String,
) {
    suspend fun run(): Any? {
        return castViewModel.api.getPlayToken(
            MapUtils.hashMapOf(
                BiValue("media_guid", mediaGuid),
                BiValue("play_link", linkId),
            )
        )
    }
}
