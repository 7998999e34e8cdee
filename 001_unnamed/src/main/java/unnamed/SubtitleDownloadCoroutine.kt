/*
 * Downloads a subtitle from its url when that is non-empty; otherwise it fetches the stream by
 * guid, using an empty guid when it is null.
 */
package unnamed

import com.lorviro.nativevideo.entity.SubtitleStream
import retrofit2.Response

class SubtitleDownloadCoroutine(
    val helper: SubtitleCache,
    val stream: SubtitleStream
) {

    suspend fun invoke(): Response<*> {
        return if (!stream.url.isNullOrEmpty()) {
            helper.api.downloadFile(stream.url)
        } else {
            helper.api.getSubtitleStream(stream.guid ?: "")
        }
    }
}
