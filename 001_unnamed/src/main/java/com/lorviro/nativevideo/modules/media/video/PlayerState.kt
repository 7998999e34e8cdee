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

/** What the player's view model tells the views and panels inside the player screen. */
sealed class PlayerState : UiState {
    data object LoadingState : PlayerState()
    data object LoadedState : PlayerState()
    data object ItemChanged : PlayerState()
    data object PlayCompletedState : PlayerState()
    data object OpenResolutionDialogState : PlayerState()
    data object OpenIptvLineDialogState : PlayerState()
    data class PlayInfoState(val playInfo: PlayInfoModel?, val streamInfo: MediaStreamInfoModel?) : PlayerState()
    data class PlayPlayState(val playModel: PlayPlayModel?) : PlayerState() {
        val isRePlay: Boolean get() = playModel?.isRePlay == true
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
    data class ResetQualityState(val playQuality: PlayQualityModel?) : PlayerState()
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
}
