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
    // External or extra-file subtitles send an empty guid. A missing quality sends an empty
    // resolution and bitrate 0. mapToSdr is 1 only when the last tone mapping was MapToSdr.
    val ctx = CastPlayResolver.PlayContext(isIptv = PlaybackState2.isIptv(), isNoMoviesType = PlaybackState2.isOnlineMedia(), isCloudDirectLink = PlaybackState2.isTranscodeEnabled, isStrm = isStrm, playModel = PlaybackState2.playModel, fullPlayLink = VideoDataController.getInstance().fullPlayLink, currentEpisodeGuid= playInfoModel?.mediaGuid, targetResolution = playQualityModel?.resolution.orEmpty(), targetBitrate= playQualityModel?.bitrate ?: 0L, streamState = streamStartPos, videoInfoGuid = playInfoModel?.videoGuid, audioInfoGuid = playInfoModel?.audioGuid, subtitleGuid= if (VideoDataController.getInstance().subtitle.isExternalOrExtraFile()) "" else playInfoModel?.subtitleGuid, mapToSdr = if (HdrColorMapper.lastMapping == ToneMapMode.MapToSdr) 1 else 0, shouldWarmCloudOptions= CloudStorageUtil.shouldWarmCloudOptions(PlaybackState2.mediaStreamInfo))
    // onSuccess receives the play URL and MIME hint, and onError receives the code and message.
    when (val result = coordinator.resolvePlay(ctx)) { is CastPlayResolver.PlayResult.PlaySuccess -> onSuccess(result.playUrl, result.mimeTypeHint); is CastPlayResolver.PlayResult.PlayError -> onError(result.code, result.message) }
}
