/*
 * Value holder whose four fields are fixed at construction; only isRestart can change later and it
 * starts as true.
 */
package com.lorviro.nativevideo.entity

data class ResetMediaModel(
    val reqid: String,
    val result: String,
    val hlsTime: Int,
    val updateM3u8: Boolean,
    var isRestart: Boolean = true
)
