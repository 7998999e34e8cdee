package com.lorviro.player.widget.util

import android.content.Context

/**
 * The player view's settings: which core opens the next video and which render views it may use.
 * The core follows the option of the video being opened; the render choices keep their defaults
 * (a texture view, so a frame can be read back for snapshots and transitions).
 */
class Settings(context: Context, playerType: PlayerCoreType) {

    private val appContext: Context = context.applicationContext ?: context

    var player: PlayerCoreType = playerType
        private set

    val enableBackgroundPlay: Boolean = false

    val enableSurfaceView: Boolean = false

    val enableTextureView: Boolean = true

    val enableNoView: Boolean = false

    /** Local files are handed to the player as a path, not through a data source. */
    val usingMediaDataSource: Boolean = false

    fun setPlayerType(type: PlayerCoreType) {
        player = type
    }
}
