/*
 * Asks the video API to reset subtitles for the given stream and subtitle indexes on the current
 * play link, and returns the API's response.
 */
package unnamed

import com.lorviro.nativevideo.entity.ResetSubTitleReqParams
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.player.widget.controller.VideoDataController

suspend fun VideoViewModel.resetSubtitle(streamIndex: Int, subtitleIndex: Int): Any? {
    val api = this.api
    val playLink = VideoDataController.getInstance().playLink
    // When there is no current play link, an empty string is sent.
    return api.resetSubtitle(ResetSubTitleReqParams(streamIndex, subtitleIndex, playLink ?: ""))
}
