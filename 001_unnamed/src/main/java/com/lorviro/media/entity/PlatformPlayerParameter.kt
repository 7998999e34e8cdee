package com.lorviro.media.entity

/**
 * What the Dart side's "videoPlayer" route carries (its args as JSON): the files to play, the one
 * to start at, the request headers and login token for the media server, and its version. Every
 * field has a default, so Gson keeps them where the JSON leaves a key out.
 */
data class PlatformPlayerParameter(
    val index: Long = 0L,
    val videoFileList: List<PlatformVideoFile?> = emptyList(),
    val headers: Map<String, String>? = null,
    val mediaLoginToken: String? = null,
    val isMediaCenterAdmin: Boolean? = null,
    val versionInfo: VersionInfo? = null,
    val canForceSdr: Boolean? = null,
    val downloadedVideoFile: PlatformVideoFile? = null,
    val isCardType: Boolean? = null,
) {
    /** The media server's versions. */
    data class VersionInfo(
        val version: String? = null,
        val mediasrvVersion: String? = null,
    )
}
