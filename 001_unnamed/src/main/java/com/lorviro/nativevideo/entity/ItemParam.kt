/*
 * Holds the identifiers, file location, cover, size, duration, start position and URL of one media
 * item as a Java-serializable data class. Most fields are fixed at construction, but the item
 * guid, duration, start position, type and URL can be changed afterwards.
 */
package com.lorviro.nativevideo.entity

import java.io.Serializable

import unnamed.PlayerMediaType

/**
 * Every field type, including PlayerMediaType, must itself be serializable, or serializing an
 * ItemParam fails at runtime.
 */
data class ItemParam(
    var itemGuid: String? = null,
    val mediaGuid: String? = null,
    val videoGuid: String? = null,
    val audioGuid: String? = null,
    val subtitleGuid: String? = null,
    val isShowSubtitle: Boolean? = null,
    val name: String? = null,
    val path: String? = null,
    val isLocalFile: Boolean? = null,
    val cover: String? = null,
    val size: Long? = null,
    var duration: Long? = null,
    var startPos: Long? = null,
    var type: PlayerMediaType? = null,
    var url: String? = null,
    val savePath: String? = null,
    val subtitleDirPath: String? = null,
    val parentTitle: String? = null,
    val resolution: String? = null,
    val thumbnailDirPath: String? = null
) : Serializable {

    /**
     * The path and name are joined with a slash without null checks, so a null part appears as the
     * text "null": a null path and name "a.mp4" give "null/a.mp4".
     */
    fun filePath(): String {
        return "$path/$name"
    }
}
