package com.lorviro.nativevideo.modules.media.video

/**
 * Emits the current mediaStreamInfo as StreamInfoState.
 */
private suspend fun VideoViewModel.initBitrateControllerCoroutine() = emitState(PlayerState.StreamInfoState(PlaybackState2.mediaStreamInfo, 22))
