/*
 * Single callback that delivers a VideoPlayState value to implementers.
 */
package com.lorviro.player.widget.controller.impl

import com.lorviro.player.widget.enums.VideoPlayState

interface IPlayStateListener {
    fun playState(isPlaying: VideoPlayState)
}
