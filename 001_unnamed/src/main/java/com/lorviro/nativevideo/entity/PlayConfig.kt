package com.lorviro.nativevideo.entity

/**
 * Every field defaults to null, so PlayConfig() with no arguments is valid.
 */
data class PlayConfig(
    /**
     * 视频的GUID，可以不传
     */
    val guid: String? =  null,
    /**
     * 跳过片头 的时间
     */
    var skipOpening: Int? = null,
    /**
     * 跳过片尾 的时间
     */
    var skipEnding: Int? = null,
)
