/*
 * Describes one subtitle search result; only its two Boolean flags can change after construction.
 */
package com.lorviro.nativevideo.entity

data class PlayerSearchSubtitle(
    val filename: String? = null,
    val download: Long? = null,
    val sourceID:  String? = null,
    val source:  String? = null,
    val trimId:  String? = null,
    val format:  String? = null,
    var isExitFile:Boolean = false,
    var isPreDownLoaded:Boolean = false
)
