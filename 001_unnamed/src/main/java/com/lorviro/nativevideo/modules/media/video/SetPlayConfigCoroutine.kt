/*
 * Stores the non-null skip-opening and skip-ending values in the shared play info's config, first
 * creating an empty config if there is none. It then emits a success state with both arguments as
 * given, nulls included.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.PlayConfig
import unnamed.PlaybackHelper as PlaybackState

class SetPlayConfigCoroutine(
    private val viewModel: VideoViewModel,
    private val skipOpening: Int?,
    private val skipEnding: Int?
) {
    suspend operator fun invoke() {
        // When playInfo itself is null, every write here is skipped, yet success is still emitted.
        if (PlaybackState.playInfo?.playConfig == null) {
            PlaybackState.playInfo?.playConfig = PlayConfig()
        }
        skipOpening?.let { PlaybackState.playInfo?.playConfig?.skipOpening = it }
        skipEnding?.let { PlaybackState.playInfo?.playConfig?.skipEnding = it }
        viewModel.emitState(PlayerState.SetPlayConfigSuccessState(skipOpening, skipEnding))
    }
}
