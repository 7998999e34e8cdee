package com.lorviro.nativevideo.modules.media.video

class SendIntentStep4(
    private val viewModel: VideoViewModel
) {
    /**
     * Only asks observers to open the line dialog.
     */
    suspend operator fun invoke() {
        viewModel.emitState(PlayerState.OpenIptvLineDialogState)
    }
}
