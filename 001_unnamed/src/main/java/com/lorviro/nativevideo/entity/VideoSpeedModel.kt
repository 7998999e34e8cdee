/*
 * Pairs a PlaybackSpeed with a flag marking whether it is selected.
 */
package com.lorviro.nativevideo.entity

import unnamed.PlaybackSpeed

data class VideoSpeedModel(
    val type: PlaybackSpeed,
    val isSelected:Boolean
)
