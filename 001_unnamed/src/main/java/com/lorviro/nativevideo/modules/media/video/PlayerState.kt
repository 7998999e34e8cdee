package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.AudioStream
import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayPlayModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.nativevideo.entity.TranscodeModel
import unnamed.UiState

/**
 * What the player's view model tells the player screen (VideoActivity, as [VideoState]), the views and panels
 * inside it and the background service: one flow that all of them collect, each taking the states it knows.
 */
sealed class PlayerState : UiState {
    data object LoadingState : PlayerState()
    data object LoadedState : PlayerState()
    data object ItemChanged : PlayerState()
    data object PlayCompletedState : PlayerState()
    data object OpenResolutionDialogState : PlayerState()
    data object OpenIptvLineDialogState : PlayerState()
    data object UpdatePlayerInfo : PlayerState()
    data object ShowControls : PlayerState()
    data object ShowLoading : PlayerState()
    data object RefreshControls : PlayerState()
    data object Reload : PlayerState()
    data object LoadNext : PlayerState()
    data class PlayerInfoVisibility(val visible: Boolean) : PlayerState()
    data class PlayInfoState(val playInfo: PlayInfoModel?, val streamInfo: MediaStreamInfoModel?) : PlayerState()

    /**
     * A play model to load into the player (null: nothing to play). The screen knows it as PlayReady, the
     * service as PlayPlay and the views as PlayPlayState; every sender builds a [PlayPlayState], which is all three.
     */
    open class PlayReady(val model: PlayPlayModel?, val isChanged: Boolean) : PlayerState()
    open class PlayPlay(model: PlayPlayModel?, isChanged: Boolean) : PlayReady(model, isChanged)
    class PlayPlayState(val playModel: PlayPlayModel?, isChanged: Boolean = true) : PlayPlay(playModel, isChanged) {
        val isRePlay: Boolean get() = playModel?.isRePlay == true
        override fun toString(): String = "PlayPlayState(playModel=$playModel, isChanged=$isChanged)"
    }

    data class StreamInfoState(
        val streamInfo: MediaStreamInfoModel?,
        val refreshAudio: Boolean = true,
        val refreshSubtitle: Boolean = true,
        val isShowTips: Boolean = false,
        val isNeedInitPlay: Boolean = false,
    ) : PlayerState()
    data class PlayQualityState(val playQualities: List<PlayQualityModel>?) : PlayerState()
    data class UpdateResolutionUrlState(val playQualities: List<PlayQualityModel>?) : PlayerState()
    /** The quality now playing; null when a switch failed and the views go back to the previous one. */
    data class ResetQualityState(val playQuality: PlayQualityModel?) : PlayerState()
    /** The speed and quality to show for a new item. */
    data class RestoreDataState(val speed: Float, val playQuality: PlayQualityModel?) : PlayerState()
    /** index carries the message shown when no stream is given. */
    data class ResetAudioState(val audioStream: AudioStream? = null, val index: String = "") : PlayerState() {
        val message: String get() = index
    }
    data class ResetSubtitleState(val subtitleStream: SubtitleStream? = null, val index: String = "") : PlayerState()
    data class TranscodeState(val transcode: TranscodeModel?) : PlayerState()
    data class EpisodeListState(val episodes: List<EpisodeItemModel>) : PlayerState()
    data class OrientationState(val isPortrait: Boolean) : PlayerState()
    data class ScreenOrientationListenerState(val isListener: Boolean) : PlayerState()
    data class OpenPlayDetailState(val isOpen: Boolean) : PlayerState()
    data class SeekDragProcessChangedState(val isDragging: Boolean, val position: Long, val duration: Long) : PlayerState()
    data class SetPlayConfigSuccessState(val skipOpening: Int?, val skipEnding: Int?) : PlayerState()
    data class Resolution(val resolution: String) : PlayerState()
    data class SettingChanged(val enabled: Boolean) : PlayerState()
    data class OptionChanged(val enabled: Boolean) : PlayerState()
    data class PlaybackFlagChanged(val enabled: Boolean) : PlayerState()
    data class ModeChanged(val enabled: Boolean) : PlayerState()
    data class SyncCast(val playUri: String) : PlayerState()
    data class Event(val intent: VideoIntent.SendEvent) : PlayerState()

    /** The names the view model's senders give some of these states. */
    @Suppress("FunctionName")
    companion object {
        fun PlayModelChanged(model: PlayPlayModel?, isChanged: Boolean): PlayerState = PlayPlayState(model, isChanged)
        fun PlayState(model: PlayPlayModel?): PlayerState = PlayPlayState(model)
        fun EpisodeList(episodes: List<EpisodeItemModel>): PlayerState = EpisodeListState(episodes)
        fun QualityChanged(quality: PlayQualityModel?): PlayerState = ResetQualityState(quality)
        fun Transcode(state: TranscodeModel?): PlayerState = TranscodeState(state)
        fun StreamInfo(streamInfo: MediaStreamInfoModel?): PlayerState = StreamInfoState(streamInfo)
    }
}
