/*
 * Asks the view model to emit the state for the resolution dialog.
 */
package com.lorviro.nativevideo.modules.media.video

class OpenResolutionDialogCoroutine(
    private val viewModel: VideoViewModel
) {
    suspend operator fun invoke() {
        viewModel.emitState(PlayerState.OpenResolutionDialogState)
    }
}
