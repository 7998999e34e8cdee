/*
 * Asks the server to reset the current video's audio to the given track and channel, and returns
 * its response.
 */
package unnamed

import com.lorviro.nativevideo.entity.ResetAudioReqParams
import com.lorviro.nativevideo.entity.ResetMediaModel
import com.welririx.libnetwork.network.BaseResponse
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.player.widget.controller.VideoDataController

private suspend fun VideoViewModel.resetAudio(trackIndex: Int, channelIndex: Int): BaseResponse<ResetMediaModel> {
        return api.resetAudio(
            ResetAudioReqParams(
                "",
                trackIndex,
                channelIndex,
                VideoDataController.getInstance().playLink ?: "",
                "media.resetAudio"
            )
        )
    }
