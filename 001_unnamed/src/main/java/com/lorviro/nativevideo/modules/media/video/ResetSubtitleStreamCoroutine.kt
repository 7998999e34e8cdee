/*
 * Switches subtitles by emitting a reset state for a non-external stream, then applying the reset
 * media model at the given index.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.ResetMediaModel
import com.lorviro.nativevideo.entity.SubtitleStream

class ResetSubtitleStreamCoroutine(
    private val sub: SubtitleStream,
    private val viewModel: VideoViewModel,
    private val resetModel: ResetMediaModel,
    private val index: Int
    ) {
    suspend operator fun invoke() {
        // External subtitles skip the state emission but still reach applyResetMedia below.
        if (!sub.isExternal()) {
            viewModel.emitState(PlayerState.ResetSubtitleState(sub))
        }
        viewModel.applyResetMedia(resetModel, index, true)
    }
}
