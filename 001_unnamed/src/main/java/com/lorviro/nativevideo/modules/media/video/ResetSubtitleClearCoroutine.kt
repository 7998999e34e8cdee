/*
 * Emits a subtitle reset state with no subtitle stream and the default index.
 */
package com.lorviro.nativevideo.modules.media.video

class ResetSubtitleClearCoroutine(
    private val viewModel: VideoViewModel
) {
    suspend operator fun invoke() {
        viewModel.emitState(PlayerState.ResetSubtitleState(subtitleStream = null))
    }
}
