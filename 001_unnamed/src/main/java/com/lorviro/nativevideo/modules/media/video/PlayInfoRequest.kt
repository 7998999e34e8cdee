/*
 * Requests play information by packing the selected item, media, video, audio and subtitle guids
 * into a map.
 */
package com.lorviro.nativevideo.modules.media.video

import unnamed.getPlayInfo

/**
 * 请求播放信息
 */
class PlayInfoRequest(
    private val params: VideoEvent.PlayInfo,
    private val viewModel: VideoViewModel
) {
    suspend operator fun invoke(): Any? {
        // The map's values are typed Any?, so any null guid is sent as a null value rather than
        // left out.
        val map = hashMapOf<String, Any?>(
            "item_guid" to params.guid,
            "media_guid" to params.mediaGuid,
            "video_guid" to params.videoGuid,
            "audio_guid" to params.audioGuid,
            "subtitle_guid" to params.subtitleGuid
        )
        return viewModel.api.getPlayInfo(map)
    }
}
