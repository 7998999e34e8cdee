package com.welririx.libphoto.model

import java.io.Serializable

/**
 * A photo or video on the phone, as the photo selector reads it from the media store.
 * @param path file path
 * @param size file size in bytes
 * @param type photo or video
 * @param duration a video's length, formatted ("" for a photo)
 * @param modifyDate the modification date, formatted
 * @param modifyStamp the modification time in seconds
 * @param cachePath a copy of the file made for the upload, if any
 */
data class Picture(
    val path: String,
    val size: Long,
    val type: PictureType,
    val duration: String,
    val modifyDate: String,
    val modifyStamp: Long,
    val cachePath: String?,
) : Serializable
