/*
 * Emits an audio reset state with no audio stream and the default index.
 */
package com.lorviro.nativevideo.modules.media.video

/**
 * 发送不带音轨的重置状态
 */
class ResetAudioClearCoroutine(
    private val viewModel: VideoViewModel
) {
    suspend operator fun invoke() {
        viewModel.emitState(PlayerState.ResetAudioState(audioStream = null))
    }
}
