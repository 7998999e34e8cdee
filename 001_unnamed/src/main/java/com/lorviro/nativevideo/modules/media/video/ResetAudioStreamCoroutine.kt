/*
 * Emits an audio reset state carrying the given audio stream as the state's first argument.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.AudioStream

class ResetAudioStreamCoroutine(
    private val viewModel: VideoViewModel,
    private val audioStream: AudioStream
) {
    suspend operator fun invoke() {
        viewModel.emitState(PlayerState.ResetAudioState(audioStream))
    }
}
