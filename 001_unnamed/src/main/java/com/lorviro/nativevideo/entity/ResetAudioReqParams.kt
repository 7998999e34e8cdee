/*
 * Bundles audio reset request values; every field except audioEncoder must be supplied.
 */
package com.lorviro.nativevideo.entity

data class ResetAudioReqParams(
    val audioEncoder: String = "",
    val audioIndex: Int,
    val startTimestamp:Int,
    val playLink: String,
    val req: String,
)
