/*
 * Suspend call that fetches the stream list for one video id, always passing 1.
 */
package unnamed

import com.lorviro.nativevideo.modules.media.video.VideoViewModel

class StreamListInfoCoroutine(private val viewModel: VideoViewModel, private val videoId: String) {
    suspend fun invoke() = viewModel.api.getStreamList(videoId, 1)
}
