/*
 * Sets playback speed on the IJK player and remembers it in VideoDataController. Whenever the
 * video state controller reports STATE_PREPARED, it applies the remembered speed again.
 */
package com.lorviro.player.widget.controller

import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkVideoView
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class SpeedController(var factory: PlayerFactory) : BaseController(), IVideoStateListener {

    private var mIjkVideoView: IjkVideoView
    private var mVideoData: VideoDataController

    init {
        initEvent()

        mIjkVideoView = factory.ijkVideoView
        mVideoData = factory.videoDataController()
    }

    private fun initEvent() {
        factory.videoStateController().setStateListener(this)
    }

    /**
     * Reapplying the stored speed on STATE_PREPARED carries a speed chosen earlier over to each
     * newly prepared video.
     */
    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
        when (state) {
            VideoPlayState.STATE_PREPARED -> {
                val speed = mVideoData.speed
                if (speed != null) {
                    setSpeed(speed)
                }
            }
            else -> {}
        }
    }

    fun setSpeed(rate: Float): SpeedController {
        // Speed is set and remembered only when the player is an IjkMediaPlayer. For any other
        // player the call does nothing but still returns this.
        if (mIjkVideoView.mediaPlayer is IjkMediaPlayer) {
            val mediaPlayer = mIjkVideoView.mediaPlayer
            (mediaPlayer as IjkMediaPlayer).setSpeed(rate)
            mVideoData.speed = rate
        }
        return this
    }
}
