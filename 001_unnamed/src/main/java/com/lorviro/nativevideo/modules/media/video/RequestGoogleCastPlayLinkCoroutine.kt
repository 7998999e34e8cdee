/*
 * Gathers the current playback state into a cast play context, asks the Google Cast coordinator to
 * resolve it, and reports the outcome through onSuccess or onError.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.player.widget.controller.VideoDataController
import unnamed.PlaybackState2
import unnamed.CastPlayResolver
import unnamed.CloudStorageUtil
import unnamed.HdrColorMapper
import unnamed.ToneMapMode

private suspend fun VideoViewModel.requestGoogleCastPlayLinkCoroutine(isStrm: Boolean, playInfoModel: PlayInfoModel?, playQualityModel: PlayQualityModel?, streamStartPos: Long, onSuccess: (String, String) -> Unit, onError: (Int?, String) -> Unit) {
    val coordinator = getGoogleCastCoordinator()
    // A missing quality gives an empty resolution and bitrate 0. An external or extra subtitle
    // file sends an empty subtitle GUID. forcedSdr is 1 only when the last tone mapping was
    // MapToSdr.
    val ctx = CastPlayResolver.PlayContext(isIptv = PlaybackState2.isIptv(), isNoMoviesType = PlaybackState2.isOnlineMedia(), isCloudDirectLink = PlaybackState2.isTranscodeEnabled, isStrm = isStrm, currentPlayModel = PlaybackState2.playModel, currentPlayUrl = VideoDataController.getInstance().fullPlayLink, mediaGuid = playInfoModel?.mediaGuid, resolution = playQualityModel?.resolution.orEmpty(), bitrate = playQualityModel?.bitrate ?: 0L, startTimestamp = streamStartPos, videoGuid = playInfoModel?.videoGuid, audioGuid = playInfoModel?.audioGuid, subtitleGuid= if (VideoDataController.getInstance().subtitle.isExternalOrExtraFile()) "" else playInfoModel?.subtitleGuid, forcedSdr = if (HdrColorMapper.lastMapping == ToneMapMode.MapToSdr) 1 else 0, withoutStream = CloudStorageUtil.shouldWarmCloudOptions(PlaybackState2.mediaStreamInfo))
    // A success passes the URL and mime hint, and an error passes its code and message, with any
    // null text sent as empty.
    when (val result = coordinator.resolvePlay(ctx)) { is CastPlayResolver.PlayResult.Success -> onSuccess(result.playUrl, result.mimeTypeHint.orEmpty()); is CastPlayResolver.PlayResult.Error -> onError(result.code, result.message.orEmpty()) }
}
