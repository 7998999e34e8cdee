package com.welririx.libphoto.model

import java.io.File

/**
 * One photo or video on the phone as the upload path hands it on: the media store row (id, path,
 * size, type, the formatted duration and date, the modify and taken stamps in milliseconds), the
 * cached copy made for the upload, if any, and whether it goes to the collection. A shared
 * picture (ResultCallbackAdapter) carries only its path and the sending app's package.
 */
class TrimMediaInfo(
    val id: String = "",
    val path: String = "",
    val size: Long = 0L,
    val type: PictureType = PictureType.PHOTO,
    val duration: String = "",
    val formatDate: String = "",
    val dateModified: Long = 0L,
    val dateAdded: Long = 0L,
    val cachePath: String? = null,
    val isCollect: Boolean = false,
    val width: Int = 0,
    val height: Int = 0,
    val category: String = "",
    val mimeType: String? = null,
    val packageName: String = "",
) {
    val mediaId: String get() = id

    /** The modify stamp, under the name the upload extras use. */
    val modifyStamp: Long get() = dateModified

    /** When the picture was taken (the create stamp, else the modify stamp). */
    val takenTime: Long get() = if (dateAdded > 0L) dateAdded else dateModified

    /** The key the upload queue tracks the media under: "id_modifyStamp", null without an id. */
    val mediaKey: String? get() = if (id.isEmpty()) null else "${id}_$modifyStamp"

    fun fileName(): String = File(path).name

    /** Names the upload: the file name. */
    fun identifier(): String = fileName()

    /** The size read from the store, else the file's length. */
    fun fileSize(): Long = if (size > 0L) size else File(path).length()

    fun isVideo(): Boolean = type == PictureType.VIDEO

    /** The name of the folder that holds the file, "" at the root. */
    fun parentName(): String = File(path).parentFile?.name.orEmpty()

    override fun equals(other: Any?): Boolean =
        other is TrimMediaInfo && other.id == id && other.path == path && other.dateModified == dateModified

    override fun hashCode(): Int = (id.hashCode() * 31 + path.hashCode()) * 31 + dateModified.hashCode()

    override fun toString(): String = "TrimMediaInfo(id=$id, path=$path, size=$size, type=$type)"
}
