/*
 * Emits an audio reset state keyed by the given audio id, with no stream.
 */
package com.lorviro.nativevideo.modules.media.video

/**
 * 切换音轨协程
 */
class ResetAudioCoroutine(
    private val viewModel: VideoViewModel,
    private val audioId: String?
) {
    suspend operator fun invoke() {
        // A null id is sent as an empty index.
        viewModel.emitState(PlayerState.ResetAudioState(index = audioId ?: "", audioStream = null))
    }
}
