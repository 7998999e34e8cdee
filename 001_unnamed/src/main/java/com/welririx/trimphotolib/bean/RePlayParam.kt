/*
 * Holds a nullable playback link, a timestamp, an HLS time and a bitrate, each defaulting to empty
 * or zero.
 */
package com.welririx.trimphotolib.bean

data class RePlayParam(
    val playLink: String? = "",
    val timeStamp: Long = 0L,
    val hlsTime: Int = 0,
    val bitrateKbps: Long = 0L,
)
