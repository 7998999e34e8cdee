package com.lorviro.nativevideo.entity

/**
 * 投屏 用户
 */
data class DlnaUser(
    var token: String? = null,
    var name: String? = null
)
