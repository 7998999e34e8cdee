/*
 * Emits a StreamInfoState built from PlaybackState2's current media stream info.
 */
package com.lorviro.nativevideo.modules.media.video

import unnamed.PlaybackState2

private suspend fun VideoViewModel.initBitrateControllerCoroutine() = emitState(PlayerState.StreamInfoState(PlaybackState2.mediaStreamInfo))
