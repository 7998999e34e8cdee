package com.lorviro.nativevideo.entity

import unnamed.LanguageHelper

/**
 * One audio stream of a media file, as the NAS lists it (guid, index, codec, channels, language)
 * or as the player reports a track of the file it plays (trackId, title, codec).
 */
data class AudioStream(
    val guid: String? = null,
    val mediaGuid: String? = null,
    val index: Int? = -1,
    val codecName: String? = null,
    val codecType: String? = null,
    val channels: Int? = null,
    val channelLayout: String? = null,
    val sampleRate: String? = null,
    val bps: String? = null,
    val title: String? = null,
    val language: String? = null,
    val languageCode: String? = null,
    val isDefault: Int? = null,
    val trackId: Int = -1,
    var isSelected: Boolean = false,
    var languageName: String? = null,
) {
    fun isDefault(): Boolean = isDefault == 1

    /** Resolves the name of this stream's language and hands it to onData. */
    fun languageName(onData: (String) -> Unit) {
        LanguageHelper.mapIsoCode({ code ->
            onData.invoke(code)
        }, language)
    }
}
