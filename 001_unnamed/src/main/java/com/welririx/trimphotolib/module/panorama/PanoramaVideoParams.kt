package com.welririx.trimphotolib.module.panorama

import java.io.Serializable

/** What the preview page hands the panorama video page: the video, its size and length, and the reveal centre. */
data class PanoramaVideoParams(
    val videoUrl: String,
    val photoId: Long,
    val fileSize: Long,
    val durationMs: Long,
    val width: Int,
    val height: Int,
    val startPositionMs: Long,
    val revealCenterX: Int,
    val revealCenterY: Int,
) : Serializable
