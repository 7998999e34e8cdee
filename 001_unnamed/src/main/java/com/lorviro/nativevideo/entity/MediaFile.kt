/*
 * Holds one media file's guid, path, name, size and timestamp, and a derived name that is empty
 * whenever path is null.
 */
package com.lorviro.nativevideo.entity

import unnamed.StringUtils2

data class MediaFile(
    val canPlay: Int? = null,
    val guid: String? = null,
    val path: String? = null,
    val fileName: String? = null,
    val size: Long? = null,
    val timestamp: Long? = null,
    val progressThumbHashDir: String? = null,
) {

    val mediaFileName: String
        get() {
            return path?.let { StringUtils2.substringAfterLast(it, "/") } ?: ""
        }
}
