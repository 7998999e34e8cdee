/*
 * Declares every event the video player's view model can receive, each a subtype of one sealed
 * class, so a when over VideoEvent can cover all cases without an else branch. Events that carry
 * data are data classes, compared by their fields; events with nothing to carry are data objects,
 * one shared instance each.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.AudioStream
import com.lorviro.nativevideo.entity.ItemParam
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.player.widget.view.TrimVideo
import unnamed.Intent2

/**
 * Implements Intent2, so these events can be passed wherever an Intent2 is expected.
 */
sealed class VideoEvent : Intent2 {
    data class InitVideo(val activity: VideoActivity? = null, val trimVideo: TrimVideo? = null) : VideoEvent()
    /**
     * Only guid is required; the media, video, audio and subtitle guids may each be null.
     */
    data class PlayInfo(val guid: String, val mediaGuid: String?, val videoGuid: String?, val audioGuid: String?, val subtitleGuid: String?) : VideoEvent()
    /**
     * Both ids are nullable; StreamInfoLoader replaces a null with an empty string before
     * fetching.
     */
    data class StreamInfo(val guid: String?, val mediaGuid: String?) : VideoEvent()
    /**
     * Carries the drag flag together with the current position and the duration, both as Long.
     */
    data class SeekDragProcessChanged(val isDragging: Boolean, val position: Long, val duration: Long) : VideoEvent()
    data class ChangePlayMode(val isDirect: Boolean) : VideoEvent()
    data class ResetResolution(val playQuality: PlayQualityModel, val forceOrignal: Boolean) : VideoEvent()
    data class ResetAudio(val audioStream: AudioStream) : VideoEvent()
    data class ResetSubtitle(val subtitleStream: SubtitleStream) : VideoEvent()
    data class PlayNoMovieVideo(val itemParam: ItemParam?) : VideoEvent()
    data object Transcode : VideoEvent()
    data class Orientation(val isPortrait: Boolean) : VideoEvent()
    /**
     * skipOpening and skipEnding are nullable, so either one can be left out.
     */
    data class SetPlayConfig(val guid: String, val skipOpening: Int?, val skipEnding: Int?) : VideoEvent()
    data object CloudPlayInitialized : VideoEvent()
    data object CheckToneMap : VideoEvent()
    data class EpisodeList(val guid: String) : VideoEvent()
    data class ItemList(val guid: String, val sortType: String, val sortOrder: String) : VideoEvent()
    data class IsOpenPlayDetail(val isOpen: Boolean) : VideoEvent()
    data class ScreenOrientationListener(val isListener: Boolean) : VideoEvent()
    data class ChangeIptvLine(val index: Int) : VideoEvent()
    data object OpenIptvLineDialog : VideoEvent()
    data object OpenResolutionDialog : VideoEvent()
    data object InitOfflineData : VideoEvent()// 初始化离线数据
    data object CheckAndReplay : VideoEvent()// 热切回放
    /** The episode list's display (position and mode keys) chosen for a parent item. */
    data class DisplayChanged(val parentGuid: String, val position: String, val mode: String) : VideoEvent()
    /** The episodes of the item's parent, for the list in the player. */
    data class LoadParentItem(val parentGuid: String) : VideoEvent()
}
