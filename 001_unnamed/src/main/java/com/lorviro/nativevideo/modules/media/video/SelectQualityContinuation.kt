/*
 * Emits a quality reset and stores the emitted quality as PlaybackHelper's current quality.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.PlayQualityModel
import unnamed.CloudStorageUtil
import unnamed.PlaybackHelper

/**
 * initBitrateController 中的续体：投递切换画质状态，并记录为当前画质。
 *
 * 未开启转码且当前媒体流信息满足 [CloudStorageUtil.isCloudMedia] 时，改用 isOnline = true 的副本。
 */
internal suspend fun VideoViewModel.selectQuality(quality: PlayQualityModel) {
    // Transcoding takes priority, and only when it is off does cloud media get a copy marked
    // online, which leaves the caller's object unchanged.
    val q = if (PlaybackHelper.transcodeEnabled) {
        quality
    } else if (CloudStorageUtil.isCloudMedia(PlaybackHelper.mediaStreamInfo)) {
        quality.copy(isOnline = true)
    } else {
        quality
    }
    // The state is emitted before currentQuality is updated.
    emitState(PlayerState.ResetQualityState(q))
    PlaybackHelper.currentQuality = q
}
