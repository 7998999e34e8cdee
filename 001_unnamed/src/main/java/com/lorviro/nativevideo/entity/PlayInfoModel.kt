/*
 * Holds one playable entry's GUIDs, titles, episode and season numbers, live channel files, item
 * and play config; every property is nullable and defaults to null, so callers may pass any
 * subset.
 */
package com.lorviro.nativevideo.entity

/**
 * Only ts, subtitleGuid, mediaGuid, playConfig and directLinkAudioIndex are var; reassigning them
 * changes equals and hashCode, since this data class compares all twenty properties.
 */
data class PlayInfoModel(
    val episodeNumber: Int? = null,
    val grandGuid: String? = null,
    val grandTitle: String? = null,
    val guid: String? = null,
    val originalTitle: String? = null,
    val parentGuid: String? = null,
    val parentTitle: String? = null,
    val seasonNumber: Long? = null,
    var ts: Long? = null,
    val type: String? = null,
    val videoGuid: String? = null,
    val audioGuid: String? = null,
    var subtitleGuid: String? = null,
    var mediaGuid: String? = null,
    val liveChannels: List<MediaFile>? = null,
    val item: Item? = null,
    var playConfig: PlayConfig? = null,
    val chooseFileName: String? = null,
    val chooseFile: String? = null,
    var directLinkAudioIndex: Int? = null,
)
