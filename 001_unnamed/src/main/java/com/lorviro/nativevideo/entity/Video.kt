package com.lorviro.nativevideo.entity

/**
 * Carries per-stream transcoding stats; decodeMethod and encodeMethod are the codes TranscodeModel
 * maps to names.
 */
data class Video(
    val corruptedFrames: Long? = null,
    val decodeMethod: Int? = null,
    val droppedFrames: Long? = null,
    val dynamicRange: String? = null,
    val encodeMethod: Int? = null,
    val encoder: String? = null,
    val selectedGpu: String? = null,
    val transcodingRate: String? = null
)
