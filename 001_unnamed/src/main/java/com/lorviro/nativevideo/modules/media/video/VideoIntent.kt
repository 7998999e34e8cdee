package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.AudioStream
import com.lorviro.nativevideo.entity.ItemParam
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.player.widget.view.TrimVideo
import unnamed.Intent2

/**
 * What the player screen and the background service ask the player's view model to do; the screen's
 * intents go to [VideoViewModel.handleIntent], PlayInfo and SetPlayConfig (sent like the views'
 * [VideoEvent]s) to its render.
 */
sealed class VideoIntent : Intent2 {
    data class Init(val activity: VideoActivity?, val videoView: TrimVideo?) : VideoIntent()
    data class Play(
        val guid: String?,
        val mediaGuid: String?,
        val videoGuid: String?,
        val audioGuid: String?,
        val subtitleGuid: String?,
    ) : VideoIntent()
    data object LoadStreamInfo : VideoIntent()
    data class SwitchQuality(val quality: PlayQualityModel, val useOriginal: Boolean) : VideoIntent()
    data class SwitchAudio(val audioStream: AudioStream) : VideoIntent()
    data class FetchMediaInfo(val guid: String) : VideoIntent()
    data class RequestMediaDetail(val guid: String, val mediaGuid: String?, val parentGuid: String?) : VideoIntent()
    data class SwitchSubtitle(val subtitle: SubtitleStream) : VideoIntent()
    data object Transcode : VideoIntent()
    data class UpdatePlaySetting(val enabled: Boolean) : VideoIntent()
    data class ToggleOption(val enabled: Boolean) : VideoIntent()
    data class PlayItem(val item: ItemParam?) : VideoIntent()
    data class SetPlaybackFlag(val enabled: Boolean) : VideoIntent()
    data object Reload : VideoIntent()
    data object SyncCastPlayback : VideoIntent()
    data class ReportTrack(val guid: String?, val audioIndex: Int?, val subtitleIndex: Int?) : VideoIntent()
    data class SendEvent(val name: String?) : VideoIntent()
    data object LoadResolution : VideoIntent()
    data class ChangeMode(val enabled: Boolean) : VideoIntent()
    data class SwitchMediaFile(val index: Int) : VideoIntent()
    data object LoadNext : VideoIntent()
    data object CheckDolbyVision : VideoIntent()
    data object DirectLinkRetry : VideoIntent()

    /** Play info of an item (the service's next episode, a retry): the views' PlayInfo. */
    data class PlayInfo(
        val guid: String,
        val mediaGuid: String?,
        val videoGuid: String?,
        val audioGuid: String?,
        val subtitleGuid: String?,
    ) : VideoIntent() {
        internal val params: VideoEvent.PlayInfo get() = VideoEvent.PlayInfo(guid, mediaGuid, videoGuid, audioGuid, subtitleGuid)

        /** The same item as the view model's [Play] intent (its play errors name the item that failed). */
        internal val asPlay: Play get() = Play(guid, mediaGuid, videoGuid, audioGuid, subtitleGuid)
    }

    data class SetPlayConfig(val guid: String, val skipOpening: Int?, val skipEnding: Int?) : VideoIntent()
}
