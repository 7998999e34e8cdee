/*
 * Holds one subtitle track's settings as a mostly mutable data class: path, identifiers, timing
 * offset, font and margin values, position and format flags.
 */
package com.lorviro.player.widget.controller

data class Subtitle(
    var filePath: String? = null,
    val key: String? = null,
    val languageCode: String? = null,
    var fontSize: Int? = 0,
    var timeOffset: Double = 0.0,
    var marginV: Int? = 0,
    var position: Int = 0,
    var isExternal: Boolean? = false,
    var fontScale: Int = 0,
    var isPgs: Boolean? = false,
    var subtitleGuid:String? = null,
    var isExtraFile : Boolean? = false,
    var isAss: Boolean? = false
) {
    /**
     * Each nullable flag counts only when exactly true, so null acts like false; either flag alone
     * makes this true.
     */
    fun isExternalOrExtraFile(): Boolean{
        return isExternal == true || isExtraFile == true
    }
}
