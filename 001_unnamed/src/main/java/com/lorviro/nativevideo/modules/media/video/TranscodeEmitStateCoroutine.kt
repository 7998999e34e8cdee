/*
 * Applies and emits a transcode state, building a fallback from the live video view when none is
 * given.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.TranscodeModel
import unnamed.PlaybackState2

private suspend fun VideoViewModel.transcodeEmitStateCoroutine(transcodeModel: TranscodeModel?) {
    // With sizes 1920 and 1080 the resolution is "1920 x 1080", and a missing view or a zero size
    // leaves it empty. transcoded ends up equal to canPlayLocally().
    if (transcodeModel == null) { val w = videoView?.ijkVideoView?.getVideoWidth() ?: 0; val h = videoView?.ijkVideoView?.getVideoHeight() ?: 0; val res = if (w > 0 && h > 0) "$w x $h" else ""; val direct = !PlaybackState2.canPlayLocally(); val fallback = TranscodeModel(bitrate = PlaybackState2.currentQuality?.bitrate, resolution = res, transcoded = !direct); applyLocalType(fallback); emitState(PlayerState.TranscodeState(fallback)) }
    else { applyLocalType(transcodeModel); emitState(PlayerState.TranscodeState(transcodeModel)) }
}
