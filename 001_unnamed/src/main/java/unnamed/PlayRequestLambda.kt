/*
 * Builds the parameter map for a start-play request from the view model's playback state and the
 * chosen stream settings, then sends it through the view model's api.
 */
package unnamed

import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.player.widget.controller.VideoDataController

class PlayRequestLambda(
    private val viewModel: VideoViewModel,
    private val startPaused: Boolean,
    private val playInfo: PlayInfoModel?,
    private val resolution: String,
    private val bitrate: Long,
    private val withoutStream: Boolean,
    private val transcode: Boolean,
) {
    suspend operator fun invoke(): Any? {
        // Passes true when playback does not start paused.
        val watchedPos = viewModel.playbackState.getWatchedPosition(!startPaused)
        // External or extra-file subtitles send an empty subtitle guid. Otherwise the play info's
        // guid is sent, or null when there is no play info.
        val subtitleIndex = if (VideoDataController.getInstance().subtitle.isExternalOrExtraFile()) {
            ""
        } else {
            playInfo?.subtitleGuid
        }
        val forcedSdr = if (UtilsUi.lastMapping == ToneMapMode.MapToSdr) 1 else 0
        val playInfoMap = hashMapOf<String, Any?>(
            "media_guid" to playInfo?.mediaGuid,
            "resolution" to resolution,
            "bitrate" to bitrate,
            "startTimestamp" to watchedPos,
            "video_guid" to playInfo?.videoGuid,
            "audio_guid" to playInfo?.audioGuid,
            "subtitle_guid" to subtitleIndex,
            "forced_sdr" to forcedSdr,
            "without_stream" to withoutStream,
        )
        // Both branches set the same encoders. So h264 and aac are requested when transcode is
        // true, or when transcode is false and the view model enables conversion.
        if (transcode) {
            playInfoMap["video_encoder"] = "h264"
            playInfoMap["audio_encoder"] = "aac"
        }
        if (!transcode && viewModel.enableH264AacConvert) {
            playInfoMap["video_encoder"] = "h264"
            playInfoMap["audio_encoder"] = "aac"
        }
        return viewModel.api.startPlay(playInfoMap)
    }
}
