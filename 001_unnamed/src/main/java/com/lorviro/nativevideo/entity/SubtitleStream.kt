/*
 * Carries one subtitle track's metadata, with flags stored as nullable Ints where only 1 means
 * true, plus mutable selection, download and parse state. The predicate methods turn those flags
 * into Booleans, and languageName passes the resolved language through a callback.
 */
package com.lorviro.nativevideo.entity

import unnamed.LanguageHelper

data class SubtitleStream(
    val codecName: String? = null,
    val codecType: String? = null,
    val forced: Int? = null,
    val guid: String? = null,
    val isDefault: Int? = null,
    val isBitmap: Int? = null,
    val isExternal: Int? = null,
    val extraFile: Int? = null,
    val format: String? = null,
    val title: String? = null,
    val trackId: Int = -1,
    val language: String? = null,
    val mediaGuid: String? = null,
    val index: Int? = -1,
    val fileSize: Long? = null,
    val trimId: String? = null,
    var languageName: String? = null,
    var isPreDownLoaded: Boolean = false,
    var path: String? = "",
    var isParseSub: Boolean = true,
    var sourceId: String? = null,
    val url: String? = null,
    /** The external file the stream was read from. */
    val filePath: String? = null
) {
    var isSelected: Boolean? = false

    fun hasSource(): Boolean {
        // An empty sourceId counts as no source, the same as null.
        return !sourceId.isNullOrEmpty()
    }
    //是否是关闭字幕
    fun isClose(): Boolean {
        // A stream built with all defaults is the off entry, since trimId is null and index and
        // trackId both default to -1.
        return trimId == null && index == -1 && trackId == -1
    }
    //是否是外挂字幕
    fun isExtraFile(): Boolean {
        // Bitmap streams never count, so extraFile 1 with codecName hdmv_pgs_subtitle gives false.
        return extraFile == 1 && !isPgs()
    }

    fun isExtraFileUseful(isDirectPlay: Boolean): Boolean {
        // Always false during direct play.
        return !isDirectPlay && isExtraFile()
    }
    //是否是图像字幕
    fun isPgs(): Boolean {
        return codecName == "hdmv_pgs_subtitle" || isBitmap == 1
    }
    //是否是默认字幕
    fun isDefault(): Boolean {
        return isDefault == 1
    }
    //是否外部字幕
    fun isExternal(): Boolean {
        return isExternal == 1
    }

    /** The subtitle list's names for [isDefault] and [isExternal]. */
    fun isDefaultStream(): Boolean = isDefault()
    fun isExternalStream(): Boolean = isExternal()

    // Resolves the name for this stream's language and hands it to onData
    fun languageName(onData: (String) -> Unit) {
        LanguageHelper.mapIsoCode({ code ->
            onData.invoke(code)
        }, language)
    }
}
