/*
 * Emits an orientation-listener state carrying whether the screen orientation is locked.
 */
package com.lorviro.nativevideo.modules.media.video

class ScreenOrientationCoroutine(
    private val viewModel: VideoViewModel,
    private val locked: Boolean
) {
    suspend operator fun invoke() {
        viewModel.emitState(PlayerState.ScreenOrientationListenerState(locked))
    }
}
