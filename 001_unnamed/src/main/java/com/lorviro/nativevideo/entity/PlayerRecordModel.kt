/*
 * Holds one player record's identifiers and playback state, and flattens them into a string-keyed
 * map with defaults for unset fields.
 */
package com.lorviro.nativevideo.entity

data class PlayerRecordModel(
    val itemGuid: String? = null,
    val mediaGuid: String? = null,
    val videoGuid: String? = null,
    val audioGuid: String? = null,
    val subtitleGuid: String? = null,
    val resolution: String? = null,
    val parentGuid: String? = null,
    val ts: Int? = null,
    val bitrate: Long? = null,
    val isQuitPlayer: Boolean? = null,
    val isWatched: Boolean? = null,
) {
    /**
     * Every key is always present: null strings become empty, a null ts or bitrate becomes -1, and
     * a null flag becomes false, so ts = null yields "ts" -> -1.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            Pair("itemGuid", itemGuid ?: ""),
            Pair("mediaGuid", mediaGuid ?: ""),
            Pair("videoGuid", videoGuid ?: ""),
            Pair("audioGuid", audioGuid ?: ""),
            Pair("subtitleGuid", subtitleGuid ?: ""),
            Pair("resolution", resolution ?: ""),
            Pair("parentGuid", parentGuid ?: ""),
            Pair("ts",ts?: -1),
            Pair("bitrate", bitrate ?: -1L),
            Pair("isQuitPlayer",isQuitPlayer ?: false),
            Pair("isWatched",isWatched ?: false),
        )
    }
}
