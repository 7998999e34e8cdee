/*
 * Force-pauses the current controller, emits a loading state and asks the view model to request a
 * play path. It then appends the message's string form to recentPaths, creating that list on first
 * use.
 */
package com.lorviro.nativevideo.modules.media.video

class RequestPathToPlayCoroutine(
    private val viewModel: VideoViewModel,
    private val message: Comparable<*>
) {
    suspend operator fun invoke() {
        viewModel.videoView?.videoController?.onForcePause()
        viewModel.emitState(PlayerState.LoadingState)
        viewModel.requestPathToPlay()
        if (viewModel.recentPaths == null) {
            viewModel.recentPaths = ArrayList()
        }
        viewModel.recentPaths?.add(message.toString())
    }
}
