/*
 * Handles a StreamInfo event: fetches the media stream info through the view model, stores it in
 * the playback state, then emits it as a StreamInfoState.
 */
package com.lorviro.nativevideo.modules.media.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 封装 VideoEvent.StreamInfo 事件的完整处理：
 * 获取媒体流信息 → 更新 PlaybackState → 构建 StreamInfoState。
 */
internal class StreamInfoLoader(
    private val viewModel: VideoViewModel,
    private val streamInfo: VideoEvent.StreamInfo
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val streamInfoDeferred = scope.async {
            // Null ids are passed on as empty strings, so fetchMediaStreamInfo always gets
            // non-null arguments.
            val guid = streamInfo.guid.orEmpty()
            val mediaGuid = streamInfo.mediaGuid.orEmpty()
            viewModel.fetchMediaStreamInfo(guid, mediaGuid)
        }
        val mediaInfoResult = streamInfoDeferred.await()
        // Stored before emitting, so the playback state already holds the result when
        // StreamInfoState is published.
        viewModel.playbackState.setMediaStreamInfo(mediaInfoResult)

        viewModel.emitState(PlayerState.StreamInfoState(mediaInfoResult))
    }
}
