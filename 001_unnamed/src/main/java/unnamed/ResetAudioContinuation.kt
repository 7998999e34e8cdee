package unnamed

import com.lorviro.nativevideo.entity.ResetAudioReqParams
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.player.widget.controller.VideoDataController

private suspend fun VideoViewModel.resetAudio(trackIndex: Int, channelIndex: Int): CommonResponse<VideoEncodingReqData> {
        // A missing play link becomes an empty string. The first argument is always empty.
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
