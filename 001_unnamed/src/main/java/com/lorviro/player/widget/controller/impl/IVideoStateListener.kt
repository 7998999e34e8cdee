/*
 * Single state callback. The error defaults to null, so callers can pass only the state.
 */
package com.lorviro.player.widget.controller.impl

import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState

interface IVideoStateListener {
    fun onStateChanged(state: VideoPlayState, error: VideoError? = null)
}
