/*
 * Holds metadata for one stream as nullable fields, each defaulting to null so any subset can be
 * supplied, and derives two boolean flags from dvProfile.
 */
package com.lorviro.nativevideo.entity

data class VideoStream(
    val wrapper: String? = null,
    val avgFrameRate: String? = null,
    val codecName: String? = null,
    val codecType: String? = null,
    val codedHeight: Int? = null,
    val codedWidth: Int? = null,
    val colorPrimaries: String? = null,
    val colorRange: String? = null,
    val colorRangeType: String? = null,
    val colorSpace: String? = null,
    val colorTransfer: String? = null,
    val displayAspectRatio: String? = null,
    val guid: String? = null,
    val height: Int? = null,
    val index: Int? = null,
    val level: String? = null,
    val mediaGuid: String? = null,
    val pixFmt: String? = null,
    val profile: String? = null,
    val rFrameRate: String? = null,
    val refs: Int? = null,
    val resolutionType: String? = null,
    val resolutionTypeName: String? = null,
    val width: Int? = null,
    val duration: Long?=null,
    val bps: String?=null,
    val dvProfile:Int?=null,
    val isBluray: Boolean?=null,
    val rotation: Int?=null

) {
    /**
     * True only when dvProfile is exactly 5; a null dvProfile yields false, never null.
     */
    val isDolby5: Boolean
        get() = dvProfile == 5
    /**
     * Same exact-match check for 8; a value such as 7 or null sets neither flag, so both can be
     * false together.
     */
    val isDolby8: Boolean
        get() = dvProfile == 8

}
