package com.lorviro.nativevideo.entity

data class PlayQualityModel(
    var bitrate: Long? = null,
    var resolution: String? = null,
    val progressive: Boolean? = false,
    var isCustom: Boolean? = null,

    //是否设置的自动
    var isAuto: Boolean = false,
    //是否选中
    var isSelected: Boolean = false,

    //是否是原画
    var isOriginalQuality: Boolean = false,

    /**
     * 本地文件路径
     */
    var localPath: String? = null,

    /**
     * 播放url
     */
    var url: String? = null,

    var expiredAt: Long? = null,

    var isM3u8: Boolean? = null,

    /**
     * DirectLink 拉取时间戳
     */
    var directLinkFetchedAt: Long? = null,

    var showM3u8Tag: Boolean? = null,

    /** Chosen for cloud media without transcoding: played from its online link. */
    var isOnline: Boolean = false,
) {
    /**
     * 分辨率展示值：progressive 且为纯数字时追加 P，如 720P
     */
    /** The shown resolution as a property (the views' and adapters' name). */
    @get:JvmName("resolutionStrValue")
    val resolutionStr: String get() = getResolutionStr()

    fun getResolutionStr(): String {
        // A null resolution yields "null"; "720" with progressive true gives "720P", while "4K"
        // stays unchanged.
        return resolution + (if (progressive == true && resolution?.matches("[0-9]+".toRegex()) == true) "P" else "")
    }

    val isLocal: Boolean
        get() {
            // An empty path counts as not local, the same as null.
            return !localPath.isNullOrEmpty()
        }
}
