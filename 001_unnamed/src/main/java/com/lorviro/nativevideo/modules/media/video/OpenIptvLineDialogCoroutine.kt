/*
 * Asks the view model to emit the state for the IPTV line dialog.
 */
package com.lorviro.nativevideo.modules.media.video

class OpenIptvLineDialogCoroutine(
    private val viewModel: VideoViewModel
) {
    suspend operator fun invoke() {
        viewModel.emitState(PlayerState.OpenIptvLineDialogState)
    }
}
