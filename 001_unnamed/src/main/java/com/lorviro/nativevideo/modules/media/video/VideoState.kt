package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.EpisodeItemModel
import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.entity.PlayPlayModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.entity.TranscodeModel

/** What the player's view model tells the player screen (VideoActivity). */
sealed class VideoState {
    /** Nothing sent yet. */
    data object Idle : VideoState()
    /** A play model is there (or none, model null): the screen loads its path into the player. */
    data class PlayReady(val model: PlayPlayModel?, val isChanged: Boolean) : VideoState()
    data object UpdatePlayerInfo : VideoState()
    data object ShowControls : VideoState()
    data object ShowLoading : VideoState()
    data object RefreshControls : VideoState()
    data object Reload : VideoState()
    data object LoadNext : VideoState()
    data class PlayerInfoVisibility(val visible: Boolean) : VideoState()
    data class EpisodeList(val episodes: List<EpisodeItemModel>) : VideoState()
    data class QualityChanged(val quality: PlayQualityModel?) : VideoState()
    data class Resolution(val resolution: String) : VideoState()
    data class Transcode(val state: TranscodeModel?) : VideoState()
    data class StreamInfo(val streamInfo: MediaStreamInfoModel?) : VideoState()
    data class SettingChanged(val enabled: Boolean) : VideoState()
    data class OptionChanged(val enabled: Boolean) : VideoState()
    data class PlaybackFlagChanged(val enabled: Boolean) : VideoState()
    data class ModeChanged(val enabled: Boolean) : VideoState()
    data class SyncCast(val playUri: String) : VideoState()
    data class Event(val intent: VideoIntent.SendEvent) : VideoState()

    companion object {
        /** The view model's name for [PlayReady]. */
        @Suppress("FunctionName")
        fun PlayModelChanged(model: PlayPlayModel?, isChanged: Boolean): VideoState = PlayReady(model, isChanged)
    }
}
