/*
 * Pairs an optional bitrate with an optional resolution; both default to null.
 */
package com.lorviro.player.widget.controller

data class PlayQuality(val bitrate: Long? = null, val resolution: String? = null)
