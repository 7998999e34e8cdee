package com.lorviro.nativevideo.entity

/**
 * 投屏 媒体信息
 */
data class DlnaMedia(
    var guid: String? = null,
    /**
     * 媒体guid id
     */
    var mediaGuid: String? = null,
    /**
     * 媒体类型
     */
    var type: String? = null,
    /**
     * 媒体标题
     */
    var title: String? = null,
    /**
     * 码率
     */
    var bitrate: Long? = null,
    /**
     * 分辨率
     */
    var resolution: String? = null,
    /**
     * 媒体流
     */
    var audioGuid: String? = null,
    /**
     * 直连音轨索引
     */
    var directLinkAudioIndex: Int? = null,
    /**
     * 媒体字幕guid
     */
    var subtitleGuid: String? = null,
    var trimId: String? = null,
    /**
     * 播放倍速
     */
    var speed: Double = 1.0,
    /**
     * 是否自动播放
     */
    var autoPlay: Boolean = false,
    /**
     * 分辨率
     */
    var directLinkResolutionIndex: Int = 1,
    var directLinkMode:Int = 0,

    /**
     * 端口
     */
    var fnIdPort: Int = 0,
    /**
     * https端口
     */
    var fnIdPortHttps: Int = 0,
    var fnId: String? = null,

)
