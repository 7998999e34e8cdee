/*
 * Pairs a resolution label with a bitrate, both required and non-null.
 */
package com.lorviro.nativevideo.entity

data class Quality(
    val resolution: String,
    val bitrate: Long
)
