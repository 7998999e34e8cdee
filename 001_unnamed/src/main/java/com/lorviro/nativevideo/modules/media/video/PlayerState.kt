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
 * What the player's view model tells the views and panels inside the player screen, the screen itself
 * ([VideoState]) and the background service: one flow that all of them collect, each taking the states it knows.
 */
sealed class PlayerState : UiState {
    data object LoadingState : VideoState()
    data object LoadedState : VideoState()
    data object ItemChanged : VideoState()
    data object PlayCompletedState : VideoState()
    data object OpenResolutionDialogState : VideoState()
    data object OpenIptvLineDialogState : VideoState()
    data object Reload : VideoState()
    data object LoadNext : VideoState()
    data class PlayInfoState(val playInfo: PlayInfoModel?, val streamInfo: MediaStreamInfoModel?) : VideoState()

    /** A play model to load into the player (the views' name; see [VideoState.PlayReady]). */
    class PlayPlayState(val playModel: PlayPlayModel?, isChanged: Boolean = true) : VideoState.PlayPlay(playModel, isChanged) {
        val isRePlay: Boolean get() = playModel?.isRePlay == true
        override fun toString(): String = "PlayPlayState(playModel=$playModel, isChanged=$isChanged)"
    }

    data class StreamInfoState(
        val streamInfo: MediaStreamInfoModel?,
        val refreshAudio: Boolean = true,
        val refreshSubtitle: Boolean = true,
        val isShowTips: Boolean = false,
        val isNeedInitPlay: Boolean = false,
    ) : VideoState()
    data class PlayQualityState(val playQualities: List<PlayQualityModel>?) : VideoState()
    data class UpdateResolutionUrlState(val playQualities: List<PlayQualityModel>?) : VideoState()
    /** The quality now playing; null when a switch failed and the views go back to the previous one. */
    data class ResetQualityState(val playQuality: PlayQualityModel?) : VideoState()
    /** The speed and quality to show for a new item. */
    data class RestoreDataState(val speed: Float, val playQuality: PlayQualityModel?) : VideoState()
    /** index carries the message shown when no stream is given. */
    data class ResetAudioState(val audioStream: AudioStream? = null, val index: String = "") : VideoState() {
        val message: String get() = index
    }
    data class ResetSubtitleState(val subtitleStream: SubtitleStream? = null, val index: String = "") : VideoState()
    data class TranscodeState(val transcode: TranscodeModel?) : VideoState()
    data class EpisodeListState(val episodes: List<EpisodeItemModel>) : VideoState()
    data class OrientationState(val isPortrait: Boolean) : VideoState()
    data class ScreenOrientationListenerState(val isListener: Boolean) : VideoState()
    data class OpenPlayDetailState(val isOpen: Boolean) : VideoState()
    data class SeekDragProcessChangedState(val isDragging: Boolean, val position: Long, val duration: Long) : VideoState()
    data class SetPlayConfigSuccessState(val skipOpening: Int?, val skipEnding: Int?) : VideoState()
    data class Resolution(val resolution: String) : VideoState()
    data class SettingChanged(val enabled: Boolean) : VideoState()
    data class OptionChanged(val enabled: Boolean) : VideoState()
    data class PlaybackFlagChanged(val enabled: Boolean) : VideoState()
    data class ModeChanged(val enabled: Boolean) : VideoState()
    data class SyncCast(val playUri: String) : VideoState()
    data class Event(val intent: VideoIntent.SendEvent) : VideoState()

}
