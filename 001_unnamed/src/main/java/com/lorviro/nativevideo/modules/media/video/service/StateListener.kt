/*
 * Maps player state changes onto the PiP window's play/pause flag and loading view, and on
 * completion lets VideoService queue the next episode. Errors set the paused flag and are logged.
 * Link-failure errors are absorbed by counting up the service's errorRetryCount. Once that count
 * reaches three, the current item's play info is dispatched again through the presenter.
 */
package com.lorviro.nativevideo.modules.media.video.service

import android.view.View
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.modules.media.video.VideoIntent
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.player.widget.enums.VideoPlayState
import unnamed.TrimLogger

class StateListener(private val service: VideoService) : IVideoStateListener {
    override fun onStateChanged(
        state: VideoPlayState,
        e: VideoError?,
    ) {
        val player = service.pipManager
        when (state) {
            // The true flag is the same one STATE_PAUSED and STATE_ERROR set; STATE_PLAYING sets
            // false.
            VideoPlayState.STATE_PLAYBACK_COMPLETED -> {
                service.onPlayFinishSoon()
                player?.updatePlayState(true)
            }

            // Idle and preparing both show the loading view.
            VideoPlayState.STATE_PREPARING, VideoPlayState.STATE_IDLE -> player?.controlView?.showLoading()

            VideoPlayState.STATE_PREPARED -> player?.videoView?.updatePlayState(false)

            VideoPlayState.STATE_PLAYING -> {
                player?.updatePlayState(false)
                // The loading layout is hidden by id on the control view itself.
                player?.controlView?.findViewById<View>(R.id.ll_loading)?.visibility = View.GONE
            }

            VideoPlayState.STATE_PAUSED -> player?.updatePlayState(true)

            VideoPlayState.STATE_ERROR -> {
                player?.updatePlayState(true)
                TrimLogger.getInstance().log(service.tag, "play error code=${e?.code} msg=${e?.msg}")
                // Worked example: counts 0, 1 and 2 each absorb one link failure and return. The
                // fourth link failure finds 3 and falls through to the re-request below.
                if (e != null && VideoErrorType.HTTP_ERROR_LINK_FAILURE.code == e.code && service.errorRetryCount < 3) {
                    service.errorRetryCount++
                    return
                }
                // Any error type re-requests once the count is 3 or more. This listener never
                // lowers the count, so every later error also re-requests.
                if (service.errorRetryCount >= 3) {
                    val dataController = VideoDataController.getInstance()
                    // getGuid()!! throws if no guid is stored at this point.
                    service.presenter?.dispatchIntent(
                        VideoIntent.PlayInfo(
                            dataController.getGuid()!!,
                            dataController.getMediaGuid(),
                            dataController.getVideoGuid(),
                            dataController.getAudioGuid(),
                            dataController.getSubtitleGuid(),
                        ),
                    )
                }
            }

            else -> {}
        }
    }
}
