/*
 * Describes one playable video as a single immutable value, with its item and track identifiers,
 * where it is stored or streamed from, its timing and its local directories, all of which are
 * optional.
 */
package com.lorviro.media.entity

import unnamed.PlayerMediaType

/**
 * Every property is nullable and defaults to null, so callers fill in only the fields they know by
 * name and use the data-class copy() to derive changed instances.
 */
data class PlatformVideoFile(
    val itemGuid: String? = null,
    val mediaGuid: String? = null,
    val videoGuid: String? = null,
    val audioGuid: String? = null,
    val subtitleGuid: String? = null,
    val isShowSubtitle: Boolean? = null,
    val name: String? = null,
    val path: String? = null,
    val url: String? = null,
    val isLocalFile: Boolean? = null,
    val cover: String? = null,
    val size: Long? = null,
    val duration: Long? = null,
    val startPos: Long? = null,
    val type: PlayerMediaType? = null,
    val savePath: String? = null,
    val subtitleDirPath: String? = null,
    val parentTitle: String? = null,
    val thumbnailDirPath: String? = null,
    val resolution: String?=null,
)
