/*
 * Relays cast playback callbacks to VideoService: the near-end signal goes to onPlayFinishSoon,
 * and a stop during playback tears the service down.
 */
package com.lorviro.nativevideo.modules.media.video.service

import unnamed.CastState
import unnamed.MiraCastManager
import unnamed.TrimPositionInfo

class PlayerListener(private val service: VideoService) : MiraCastManager.PlaybackListener {
    override fun onPositionUpdate(result: TrimPositionInfo) {}

    override fun onPlayFinishing() = service.onPlayFinishSoon()

    override fun onTransportStateChanged(state: CastState) {
        val player = service.player
        // A STOPPED state is ignored unless isSeekDone is true, so a stop before that point leaves
        // the service running.
        if (player?.isSeekDone == true && state == CastState.STOPPED) {
            service.finishAndClear(clear = false)
            service.stopSelf()
        }
    }
}
