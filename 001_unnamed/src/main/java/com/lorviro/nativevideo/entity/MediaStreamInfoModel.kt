/*
 * Holds one media item's video, file, audio, subtitle and quality stream details, with direct-link
 * alternatives and cloud storage info; every field is optional.
 */
package com.lorviro.nativevideo.entity

data class MediaStreamInfoModel(
    val videoStream: VideoStream? = null,
    val fileStream: MediaFile? = null,
    val audioStreams: List<AudioStream>? = null,
    val subtitleStreams: List<SubtitleStream>? = null,
    val qualities: List<PlayQualityModel>? = null,
    var header: Map<String, List<String>>? = null,
    val directLinkQualities: List<PlayQualityModel>? = null,
    val directLinkAudioStreams: List<AudioStream>? = null,
    val cloudStorageInfo: CloudStorageInfoModel? = null
)
