/*
 * Groups episodes with a description and start and last index; episodes default to empty.
 */
package com.lorviro.nativevideo.entity

data class SelectionsGroupModel(
    val startIndex: Int,
    val lastIndex: Int,
    val description: String,
    val episodes: List<EpisodeItemModel> = emptyList()
)
