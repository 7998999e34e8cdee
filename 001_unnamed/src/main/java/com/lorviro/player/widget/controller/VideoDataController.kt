/*
 * Holds one shared, mutable record of the current playback's ids, track indexes, speed, links and
 * file locations, reached through the companion's lazily created instance. The object lives until
 * destroyInstance drops the companion's reference; after that the next access to instance or
 * getInstance builds a fresh object with default values. onDestroy resets only some fields on the
 * existing object, so a caller wanting a fully fresh record must call destroyInstance.
 */
package com.lorviro.player.widget.controller

/**
 * 视频播放器的数据控制器
 * 集成了大部分视频相关的数据，其中部分数据用于播放器内部和播放器外部的共用数据
 */
class VideoDataController private constructor() : BaseController() {

    companion object {
        const val CLOSE_SUBTITLE_RECORD_GUID = "_no_display_" //没有字幕
        private var current: VideoDataController? = null

        /**
         * Java sees this getter as currentOrNew(); it returns the cached object, or creates and
         * caches one on first use.
         */
        @get:JvmName("currentOrNew")
        val instance: VideoDataController
            get() = current ?: VideoDataController().also { current = it }

        fun getInstance(): VideoDataController {
            return instance
        }
    }

    var guid: String? = null
    var parentGuid: String? = null
    var playerApplicationType: PlayerApplicationType? = null
    var isOriginal: Boolean = false
    var bitrate: Long? = null
    var isCustom: Boolean? = null
    var startTimestamp: Int = 0
    var videoGuid: String? = null //记录视频id
    /**
     * Starts at -1, as do audioIndex and subtitleIndex, while speed starts at 1F until a caller
     * sets it.
     */
    var videoIndex: Int? = -1
    var audioIndex: Int? = -1
    var subtitleIndex: Int? = -1
    var speed: Float? = 1F
    var isAutoTranscoding: Boolean = false
    var aspectRatio: Int? = 0
    var isHardSolution: Boolean? = true
    var audioGuid: String? = null
    var subtitleGuid: String? = null
    var mediaGuid: String? = null
    var resolution: String? = null
    var playLink: String? = ""
    var fullPlayLink: String?= ""
    var hlsTime: Int? = 1
    var isOpenPlayDetail: Boolean = false // 是否打开播放详情的界面
    var playQualityList = listOf<PlayQuality>()
    var subtitle = Subtitle()
    var isWatched: Boolean = false // 是否已经看过
    var savePath: String? = ""
    var filePath: String? = ""
    var fileName: String? = ""

    /**
     * Clears only the companion's reference: this object keeps its values and any holder can still
     * use it, but instance will no longer return it.
     */
    fun destroyInstance() {
        current = null
    }

    //释放
    override fun onDestroy() {
        // Resets guid, parentGuid, subtitle and fullPlayLink; every other field, such as
        // mediaGuid, the indexes and speed, keeps its value.
        super.onDestroy()
        guid = null
        parentGuid = null
        subtitle = Subtitle()
        fullPlayLink = null
    }


    // The accessor forms some callers use
    @JvmName("guidOf") fun getGuid(): String? = guid
    /**
     * The JvmName annotations give these explicit accessors their own JVM names so they do not
     * clash with the getters and setters the properties already generate; Java callers reach them
     * as guidOf, guidTo and so on.
     */
    @JvmName("guidTo") fun setGuid(value: String?) { guid = value }
    @JvmName("mediaGuidOf") fun getMediaGuid(): String? = mediaGuid
    @JvmName("mediaGuidTo") fun setMediaGuid(value: String?) { mediaGuid = value }
    @JvmName("videoGuidOf") fun getVideoGuid(): String? = videoGuid
    @JvmName("audioGuidOf") fun getAudioGuid(): String? = audioGuid
    @JvmName("subtitleGuidOf") fun getSubtitleGuid(): String? = subtitleGuid
    @JvmName("subtitleGuidTo") fun setSubtitleGuid(value: String?) { subtitleGuid = value }
    @JvmName("subtitleIndexTo") fun setSubtitleIndex(value: Int?) { subtitleIndex = value }
    @JvmName("resolutionOf") fun getResolution(): String? = resolution
    @JvmName("bitrateOf") fun getBitrate(): Long? = bitrate
    @JvmName("playLinkOf") fun getPlayLink(): String? = playLink
    @JvmName("speedTo") fun setSpeed(value: Float?) { speed = value }
    @JvmName("speedOf") fun getSpeed(): Float? = speed
    @JvmName("aspectRatioTo") fun setAspectRatio(value: Int?) { aspectRatio = value }
    @JvmName("startTimestampTo") fun setStartTimestamp(value: Int) { startTimestamp = value }
    @JvmName("isOriginalOf") fun isOriginal(): Boolean = isOriginal

    /**
     * Alias of isWatched, seen from Java as watchedOf and watchedTo; reading or writing either
     * name touches the same field.
     */
    @get:JvmName("watchedOf") @set:JvmName("watchedTo")
    var watched: Boolean
        get() = isWatched
        set(value) { isWatched = value }
}
