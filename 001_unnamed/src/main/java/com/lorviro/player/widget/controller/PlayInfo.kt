/*
 * Holds a video's cover and title; both default to empty strings, though either may be null.
 */
package com.lorviro.player.widget.controller

data class PlayInfo(val videoCover: String? = "", val videoTitle: String? = "")
