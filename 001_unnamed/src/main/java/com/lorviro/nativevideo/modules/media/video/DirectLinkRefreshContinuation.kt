/*
 * Refreshes the direct links of the current media and switches the player to the new URL for the
 * current quality. The fetched stream info goes to the network controller, and its URLs, expiry
 * and fetch time are copied by resolution into PlaybackHelper.mediaStreamInfo. An update state is
 * then emitted, and the matching quality is reapplied. The copy has to happen before the lookup,
 * because the lookup reads PlaybackHelper's list and not the new one.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.MediaStreamInfoModel
import com.lorviro.nativevideo.entity.PlayInfoModel
import com.lorviro.nativevideo.entity.PlayQualityModel
import kotlin.coroutines.suspendCoroutine
import unnamed.CloudStorageUtil
import unnamed.DirectLinkController
import unnamed.DirectLinkStreamCoroutine
import unnamed.NetworkConfig
import unnamed.PlaybackHelper
import unnamed.RequestLauncher
import unnamed.ResumeOnError
import unnamed.ResumeOnSuccess

/**
 * [VideoViewModel.refreshDirectLink] 续体：刷新直链 -> 更新播放器分辨率/URL。
 *
 * 拉取新的直链信息，同步到控制器和当前媒体流信息后投递 PlayerState.UpdateResolutionUrlState，
 * 再把当前清晰度的新 URL 交给播放器。
 */
internal suspend fun VideoViewModel.refreshDirectLink(playInfo: PlayInfoModel?) {
    if (playInfo == null) return
    val mediaGuid = playInfo.mediaGuid ?: ""

    // 拉取新直链
    val newInfo = suspendCoroutine<MediaStreamInfoModel?> { cont ->
        RequestLauncher.launch(
            DirectLinkStreamCoroutine(null, this, mediaGuid),
            ResumeOnSuccess(cont),
            ResumeOnError(cont)
        )
    }
    // Nothing is emitted or applied when the new info is missing, lacks direct-link support or has
    // no qualities.
    if (newInfo == null || !CloudStorageUtil.supportsDirectLink(newInfo)) return
    val dls = newInfo.directLinkQualities
    if (dls.isNullOrEmpty()) return

    // 更新控制器中的直链信息，并同步到当前媒体流信息
    networkController?.let { controller ->
        val streamInfo = PlaybackHelper.mediaStreamInfo
        controller.updateCloudStorageInfo(newInfo.cloudStorageInfo)
        // Every new quality gets the same timestamp.
        val now = System.currentTimeMillis()
        newInfo.directLinkQualities?.forEach { it.directLinkFetchedAt = now }
        // If two qualities share a resolution, associateBy keeps the last one, so its URL wins.
        val mapByResolution = newInfo.directLinkQualities?.associateBy { it.resolution } ?: emptyMap()
        streamInfo?.header = newInfo.header
        // Entries are patched in place, and a resolution that is absent from the new list keeps
        // its old URL and expiry.
        streamInfo?.directLinkQualities?.let { list ->
            list.forEach { q ->
                val src = mapByResolution[q.resolution]
                if (src != null) {
                    q.directLinkFetchedAt = src.directLinkFetchedAt
                    q.expiredAt = src.expiredAt
                    q.url = src.url
                }
            }
        }
        controller.streamInfo = newInfo
    }
    emitState(PlayerState.UpdateResolutionUrlState(newInfo.directLinkQualities))

    // 把当前清晰度的新 URL 交给播放器
    val currentQuality = PlaybackHelper.currentQuality
    val info = PlaybackHelper.mediaStreamInfo
    // The first entry with the current resolution and a non-empty URL wins, and when
    // currentQuality is null only entries whose resolution is null can match.
    val match = info?.directLinkQualities?.firstOrNull { q ->
        (q.resolution == currentQuality?.resolution) && !q.url.isNullOrEmpty()
    }
    if (match != null) {
        networkController?.let { DirectLinkController.applyQuality(it, match) }
        // A null isM3u8 takes the switchQuality branch, and the header entries with a null key or
        // value are dropped before changeUrlFnmov.
        if (match.isM3u8 == false) {
            // 非 m3u8：直接替换播放地址
            videoView?.videoController?.changeUrlFnmov(match.url ?: "", NetworkConfig.mergeHeaders(CloudStorageUtil.headersOf(info))
                ?.entries?.mapNotNull { (k, v) -> if (k != null && v != null) k to v else null }?.toMap())
        } else {
            // m3u8：走切换清晰度流程
            switchQuality(match, update = false)
        }
    }
}
