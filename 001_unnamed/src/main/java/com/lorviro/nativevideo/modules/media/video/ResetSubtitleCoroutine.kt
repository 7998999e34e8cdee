/*
 * Emits a subtitle reset state keyed by the subtitle id, with no stream; a null id becomes an
 * empty index.
 */
package com.lorviro.nativevideo.modules.media.video

class ResetSubtitleCoroutine(
    private val viewModel: VideoViewModel,
    private val subId: String?
) {
    suspend operator fun invoke() {
        viewModel.emitState(PlayerState.ResetSubtitleState(index = subId ?: "", subtitleStream = null))
    }
}
