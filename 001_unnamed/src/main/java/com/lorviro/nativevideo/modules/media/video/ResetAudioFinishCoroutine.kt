/*
 * Emits a stream-less audio reset state with the default index, the same as the clear variant.
 */
package com.lorviro.nativevideo.modules.media.video

/**
 * 发送不带音轨的重置状态
 */
class ResetAudioFinishCoroutine(
    private val viewModel: VideoViewModel
) {
    suspend operator fun invoke() {
        viewModel.emitState(PlayerState.ResetAudioState(audioStream = null))
    }
}
