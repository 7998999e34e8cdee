package com.lorviro.nativevideo.entity

/** The audio side of a transcode report: its encoder and channel count, shown in the info panel. */
data class Audio(
    val encoder: String? = null,
    val channels: Int? = null
)
