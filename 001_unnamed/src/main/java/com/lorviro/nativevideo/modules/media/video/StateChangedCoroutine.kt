/*
 * Emits the play-completed state; the player listener launches it on completion.
 */
package com.lorviro.nativevideo.modules.media.video

class StateChangedCoroutine(
    private val viewModel: VideoViewModel
) {
    suspend operator fun invoke() {
        viewModel.emitState(PlayerState.PlayCompletedState)
    }
}
