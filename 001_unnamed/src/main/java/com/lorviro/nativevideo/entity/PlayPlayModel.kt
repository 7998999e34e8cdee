/*
 * Holds the playback parameters for one media item and derives the path the player opens and
 * readable messages for non-fatal transcode errors. A non-empty local path wins over the link,
 * which is used raw in IPTV, online-media or transcode mode and otherwise resolved against the
 * configured base URL.
 */
package com.lorviro.nativevideo.entity

import com.lorviro.nativevideo.R
import unnamed.BiValue
import unnamed.MapUtils
import unnamed.NetworkConfig
import unnamed.PlaybackHelper
import unnamed.ResourceHelper

data class PlayPlayModel(
    val audioGuid: String? = null,
    val audioIndex: Long? = null,
    val hlsTime: Long? = null,
    val isSubtitleExternal: Long? = null,
    var mediaGuid: String? = null,
    var playLink: String? = null,
    val subtitleGuid: String? = null,
    val subtitleIndex: Long? = null,
    val subtitleLink: String? = null,
    val videoGuid: String? = null,
    val videoIndex: Long? = null,
    var isOriginalQuality: Boolean? = false,
    val nonFatalErrno: List<Int>? = null,
    var isFirstPlay: Boolean = false,
    var isRePlay: Boolean = false,
    var localPath: String? = null,
    var filePath: String? = null,
    var qualityIndex: Int? = null,
    /** Played from a cloud drive's direct link (a replay of the stored model is not). */
    var cloud: Boolean = false,
) {
    // Messages for the non-fatal transcode error numbers
    private val nonFatalStrs: Map<Int, String> by lazy {
        MapUtils.mapFromPairs(
            BiValue(68157447, ResourceHelper.getString(R.string.transcode_audio_fail)),
            BiValue(68157448, ResourceHelper.getString(R.string.transcode_subtitle_fail)),
            BiValue(68157454, ResourceHelper.getString(R.string.transcode_gpu_color_fail)),
        )
    }

    val nonFatalMsg: ArrayList<String?>?
        get() {
            // A null errno list gives null rather than an empty list, and an unmapped number adds
            // a null entry, so the output keeps one entry per number in order: [68157448, 1] gives
            // [subtitle-fail message, null].
            val es = nonFatalErrno ?: return null
            return arrayListOf<String?>().also { r ->
                es.forEach { r.add(nonFatalStrs[it]) }
            }
        }

    /**
     * An empty local path counts as absent, so playback falls back to the link.
     */
    fun isLocalPlay(): Boolean = !localPath.isNullOrEmpty()

    // The raw link is used as is in these modes; otherwise it is resolved against the base URL
    fun playLink(): String = when {
        // In these modes a null link becomes an empty string.
        PlaybackHelper.isIptv() || PlaybackHelper.isOnlineMedia() || PlaybackHelper.transcodeEnabled ->
            playLink ?: ""
        else -> PlaybackHelper.resolve(NetworkConfig.baseUrl, playLink)
    }

    fun playPathInPlayer(): String? =
        if (isLocalPlay()) {
            localPath
        } else {
            playLink()
        }
}
