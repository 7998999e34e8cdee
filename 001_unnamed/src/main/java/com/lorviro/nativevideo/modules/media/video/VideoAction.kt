package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.ItemParam
import unnamed.Intent

/**
 * The player screen's names for what it asks its view model: each stands for the intent written
 * for it.
 */
@Suppress("FunctionName")
internal object VideoAction {
    fun BindActivity(activity: VideoActivity): VideoIntent = VideoIntent.Init(activity, null)

    /** The item's play info, streams and qualities, then its play path (the views' PlayInfo). */
    fun RequestPlayInfo(guid: String, mediaGuid: String?, videoGuid: String?, audioGuid: String?, subtitleGuid: String?): Intent =
        VideoIntent.PlayInfo(guid, mediaGuid, videoGuid, audioGuid, subtitleGuid)

    fun PlayItem(item: ItemParam?): VideoIntent = VideoIntent.PlayItem(item)

    /** The resolution of the local file. */
    val RefreshLocalInfo: VideoIntent get() = VideoIntent.LoadResolution

    /** A link the server no longer accepts: the play link is asked for again. */
    val RefreshPlayLink: VideoIntent get() = VideoIntent.DirectLinkRetry

    /** The streams of the downloaded item. */
    val LoadDownloadInfo: VideoIntent get() = VideoIntent.LoadStreamInfo

    fun OrientationChanged(isPortrait: Boolean): VideoEvent = VideoEvent.Orientation(isPortrait)
}
