/*
 * If the shared play model has a non-blank play link or local path, it is re-emitted as a play
 * state with cloud set to false, and the controller is optionally restarted; otherwise the loaded
 * state is emitted.
 */
package com.lorviro.nativevideo.modules.media.video

import unnamed.PlaybackHelper as PlaybackState

class RestoreLocalPlaybackCoroutine(
    private val viewModel: VideoViewModel,
    private val resumePlayback: Boolean
) {
    suspend operator fun invoke() {
        val pm = PlaybackState.playModel
        if (pm != null && (!pm.playLink.isNullOrBlank() || !pm.localPath.isNullOrBlank())) {
            viewModel.emitState(
                PlayerState.PlayPlayState(
                    pm.copy(
                        cloud = false
                    )
                )
            )
            if (resumePlayback) {
                viewModel.videoView?.videoController?.onStart()
            }
            // Returning here keeps the loaded state from following the play state.
            return
        }
        viewModel.emitState(PlayerState.LoadedState)
    }
}
