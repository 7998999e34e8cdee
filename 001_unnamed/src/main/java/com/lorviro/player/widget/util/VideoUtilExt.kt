/*
 * Extension form of VideoUtil.generateTime: milliseconds become "mm:ss", or "HH:mm:ss" from one
 * full hour up.
 */
package com.lorviro.player.widget.util

fun Long.generateTime(): String {
    val totalSeconds = (this / 1000).toInt()
    val seconds = totalSeconds % 60
    val minutes = (totalSeconds / 60 % 60)
    val hours = totalSeconds / 3600
    return if (hours > 0) {
        "%02d:%02d:%02d".format(hours, minutes, seconds)
    } else {
        "%02d:%02d".format(minutes, seconds)
    }
}
