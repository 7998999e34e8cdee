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
 * The states the player screen (VideoActivity) acts on; every player state is one ([PlayerState]'s are too), so the
 * screen collects the same flow as the views and takes what it knows.
 */
sealed class VideoState : PlayerState() {
    data object UpdatePlayerInfo : VideoState()
    data object ShowControls : VideoState()
    data object ShowLoading : VideoState()
    data object RefreshControls : VideoState()
    data class PlayerInfoVisibility(val visible: Boolean) : VideoState()

    /**
     * A play model to load into the player (null: nothing to play). The screen knows it as PlayReady, the service
     * as PlayPlay and the views as [PlayerState.PlayPlayState]; every sender builds the last, which is all three.
     */
    open class PlayReady(val model: PlayPlayModel?, val isChanged: Boolean) : VideoState()
    open class PlayPlay(model: PlayPlayModel?, isChanged: Boolean) : PlayReady(model, isChanged)

    /** The names the view model and its coroutines give some player states. */
    @Suppress("FunctionName")
    companion object {
        fun PlayModelChanged(model: PlayPlayModel?, isChanged: Boolean): VideoState = PlayerState.PlayPlayState(model, isChanged)
        fun PlayState(model: PlayPlayModel?): VideoState = PlayerState.PlayPlayState(model)
        fun EpisodeList(episodes: List<EpisodeItemModel>): VideoState = PlayerState.EpisodeListState(episodes)
        fun QualityChanged(quality: PlayQualityModel?): VideoState = PlayerState.ResetQualityState(quality)
        fun Transcode(state: TranscodeModel?): VideoState = PlayerState.TranscodeState(state)
        fun StreamInfo(streamInfo: MediaStreamInfoModel?): VideoState = PlayerState.StreamInfoState(streamInfo)
        fun PlayQualityState(qualities: List<PlayQualityModel>?): VideoState = PlayerState.PlayQualityState(qualities)
        fun Resolution(resolution: String): VideoState = PlayerState.Resolution(resolution)
        fun SettingChanged(enabled: Boolean): VideoState = PlayerState.SettingChanged(enabled)
        fun OptionChanged(enabled: Boolean): VideoState = PlayerState.OptionChanged(enabled)
        fun PlaybackFlagChanged(enabled: Boolean): VideoState = PlayerState.PlaybackFlagChanged(enabled)
        fun ModeChanged(enabled: Boolean): VideoState = PlayerState.ModeChanged(enabled)
        fun SyncCast(playUri: String): VideoState = PlayerState.SyncCast(playUri)
        fun Event(intent: VideoIntent.SendEvent): VideoState = PlayerState.Event(intent)
        val LoadingState: VideoState get() = PlayerState.LoadingState
        val Reload: VideoState get() = PlayerState.Reload
        val LoadNext: VideoState get() = PlayerState.LoadNext
    }
}
