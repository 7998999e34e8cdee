/*
 * Callback contract for receiving player state changes and the first rendered video frame.
 */
package com.lorviro.player.widget.media.exo.core.state

interface PlaybackStateListener {
    fun onPlaybackStateChange(state: PlaybackState)
    fun onRenderFirstFrame()
}
