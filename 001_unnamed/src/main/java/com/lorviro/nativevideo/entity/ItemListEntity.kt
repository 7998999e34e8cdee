/*
 * Wraps an optional total count with an optional list of episodes.
 */
package com.lorviro.nativevideo.entity

data class ItemListEntity(
    val total: Long? = null,
    val list: List<EpisodeItemModel>? = null,
)
