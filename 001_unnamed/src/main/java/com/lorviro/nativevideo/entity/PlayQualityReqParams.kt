/*
 * Immutable inputs for one quality request; every field is required.
 */
package com.lorviro.nativevideo.entity

data class PlayQualityReqParams(
    val playLink: String,
    val startTimestamp: Int,
    val quality: Quality,
    val clearCache: Boolean,
    val req: String
)
