/*
 * Groups stream lists across media items and filters audio or subtitle streams down to one item by
 * mediaGuid.
 */
package com.lorviro.nativevideo.entity

data class MediaStreamListInfoModel(
    val audioStreams: List<AudioStream>? = null,
    val files: List<MediaFile>? = null,
    val subtitleStreams: List<SubtitleStream>? = null,
    val videoStreams: List<VideoStream>? = null
) {
    fun audioData(guid: String?): List<AudioStream> {
        // A null list gives an empty result, and a null guid matches only streams whose mediaGuid
        // is null.
        return audioStreams?.filter { it.mediaGuid == guid } ?: emptyList()
    }

    fun subtitleData(guid: String?): List<SubtitleStream> {
        return subtitleStreams?.filter { it.mediaGuid == guid } ?: emptyList()
    }

    fun isEmpty(): Boolean {
        // files is not checked, so a model holding only files still counts as empty.
        return (audioStreams.isNullOrEmpty() &&
            subtitleStreams.isNullOrEmpty() &&  videoStreams.isNullOrEmpty()
                )
    }
}
