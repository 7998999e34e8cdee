/*
 * Callback that receives a video's stream dimensions together with its display dimensions.
 */
package com.lorviro.player.widget.media

interface IVideoSizeChangeListener {
    fun onVideoSizeChanged(streamWidth: Int, streamHeight: Int, displayWidth: Int, displayHeight: Int)
}
