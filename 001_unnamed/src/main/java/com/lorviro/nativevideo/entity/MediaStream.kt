/*
 * Wraps a nullable list of resolution strings for one stream.
 */
package com.lorviro.nativevideo.entity

data class MediaStream(
    val resolutions: List<String>? = null,
)
