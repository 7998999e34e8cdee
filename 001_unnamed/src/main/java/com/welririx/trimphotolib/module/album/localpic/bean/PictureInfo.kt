package com.welririx.trimphotolib.module.album.localpic.bean

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import java.io.File
import unnamed.SignalMode
import java.io.Serializable

/**
 * 照片数据结构体
 * @param id 照片ID
 * @param path 文件路径
 * @param size 文件大小
 * @param type 文件类型
 * @param duration 视频时长
 * @param modifyDate 修改时间
 * @param modifyStamp 修改时间戳
 * @param cachePath 缓存路径
 * @param isSelect 是否已选中
 * @param isCollect 是否已收藏
 * @param isUploadSupported 是否支持备份，默认支持
 * @param dateTakenStamp 拍摄时间戳，默认值0
 * @param isDynamicPhoto 是否为“实况照片”，默认false
 * @param dynamicPhotoImagePath 实况照片的图片路径
 * @param dynamicPhotoVideoPath 实况照片的视频路径
 * @param dynamicPhotoVideoId 实况照片的视频ID
 * @param dynamicPhotoVideoSize 实况照片的视频大小
 * @param dynamicPhotoVideoCreateStamp 实况照片的视频创建时间戳，默认值为0
 * @param dynamicPhotoVideoModifyStamp 实况照片的视频修改时间戳
 */
data class PictureInfo(
    val id: String,
    val path: String,
    val size: Long,
    val type: PictureType,
    val duration: String,
    val modifyDate: String,
    val modifyStamp: Long,
    val createStamp: Long,
    val cachePath: String? = null,
    var isSelect: Boolean = false,
    val isCollect: Boolean = false,
    val isUploadSupported: Boolean = true,
    val dateTakenStamp: Long = 0,

    // 实况照片属性
    val isDynamicPhoto: Boolean = false,
    val dynamicPhotoImagePath: String? = null,
    val dynamicPhotoVideoPath: String? = null,
    val dynamicPhotoVideoId: String? = null,
    val dynamicPhotoVideoSize: Long = 0,
    val dynamicPhotoVideoCreateStamp: Long = 0,
    val dynamicPhotoVideoModifyStamp: Long = 0,
    val isBackedUp: Boolean = false,
    /** A video that is the moving part of a motion photo. */
    val isMotionVideo: Boolean = false,
    /** MIME type, start and length of the video inside a motion photo, when a probe found them. */
    val motionVideoMime: String? = null,
    val motionVideoOffset: Long? = null,
    val motionVideoLength: Long? = null
) : Serializable, Parcelable {
    /** Only pictures that can be uploaded can be selected. */
    val isSelectable: Boolean get() = isUploadSupported

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PictureInfo> = object : Parcelable.Creator<PictureInfo> {
            override fun createFromParcel(source: Parcel): PictureInfo {
                // Read order must match writeToParcel field for field. Null strings for non-null
                // fields become "", and a missing type falls back to PHOTO.
                return PictureInfo(
                    id = source.readString() ?: "",
                    path = source.readString() ?: "",
                    size = source.readLong(),

                    type = source.readParcelable<PictureType>(PictureType::class.java.classLoader)
                        ?: PictureType.PHOTO,

                    duration = source.readString() ?: "",
                    modifyDate = source.readString() ?: "",
                    modifyStamp = source.readLong(),
                    createStamp = source.readLong(),

                    cachePath = source.readString(),

                    isSelect = source.readByte().toInt() != 0,
                    isCollect = source.readByte().toInt() != 0,
                    isUploadSupported = source.readByte().toInt() != 0,

                    dateTakenStamp = source.readLong(),

                    isDynamicPhoto = source.readByte().toInt() != 0,
                    dynamicPhotoImagePath = source.readString(),
                    dynamicPhotoVideoPath = source.readString(),
                    dynamicPhotoVideoId = source.readString(),
                    dynamicPhotoVideoSize = source.readLong(),
                    dynamicPhotoVideoCreateStamp = source.readLong(),
                    dynamicPhotoVideoModifyStamp = source.readLong(),

                    isBackedUp = source.readByte().toInt() != 0,
                    isMotionVideo = source.readByte().toInt() != 0,
                    motionVideoMime = source.readString(),
                    motionVideoOffset = source.readValue(Long::class.java.classLoader) as Long?,
                    motionVideoLength = source.readValue(Long::class.java.classLoader) as Long?
                )
            }

            override fun newArray(size: Int): Array<PictureInfo?> = arrayOfNulls(size)
        }
    }

    /** [id] under the name the pickers and previews read. */
    val pictureId: String get() = id

    /** A motion photo: paired with a video, or marked by the probe through [dynamicPhotoImagePath]. */
    val isMotionPhoto: Boolean get() = isDynamicPhoto || dynamicPhotoImagePath != null

    /** EMBEDDED_VIDEO when the motion photo's video is inside the still; a paired video is [motionVideoPath]. */
    val motionKind: SignalMode
        get() = if (isMotionPhoto && dynamicPhotoVideoPath == null) SignalMode.EMBEDDED_VIDEO else SignalMode.NONE

    val motionVideoPath: String? get() = dynamicPhotoVideoPath

    val motionTimestamp: Long get() = dynamicPhotoVideoCreateStamp

    /** [path] under the name the pickers and previews read. */
    val filePath: String get() = path

    /** [id] and [isSelect] under the names the release-space page reads. */
    val fileId: String get() = id
    var isChecked: Boolean
        get() = isSelect
        set(value) { isSelect = value }

    /**
     * 获取文件名
     * @return 文件名，如果获取失败，返回“UNKNOWN”
     */
    fun getFileName(): String {
        return getNormalizedPath()?.let { File(it).name } ?: "UNKNOWN"
    }

    fun getNormalizedPath(): String? {
        var result = this.path
        if (result.startsWith("content://", true)) return null
        if (result.startsWith("file://", true)) result = result.removePrefix("file://")
        else if (result.startsWith("file:/", true)) result = result.removePrefix("file:/")
            .let { if (it.startsWith("/")) it else "/$it" }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (!(other != null && other is PictureInfo)) return false
        val bothFiles = getNormalizedPath() != null && other.getNormalizedPath() != null
        return other.getFileName() == getFileName() && (bothFiles || other.path == path) &&
            other.type == type && other.modifyDate == modifyDate
    }

    override fun hashCode(): Int {
        // 使用常用素数31作为乘数来组合各个字段的哈希值
        var result = getFileName().hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + modifyDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "PictureInfo(" +
                "id=$id, " +
                "path=$path, " +
                "size=$size, " +
                "type=$type, " +
                "duration=$duration, " +
                "modifyDate=$modifyDate, " +
                "modifyStamp=$modifyStamp, " +
                "createStamp=$createStamp, " +
                "cachePath=$cachePath, " +
                "isSelect=$isSelect, " +
                "isCollect=$isCollect, " +
                "isUploadSupported=$isUploadSupported, " +
                "dateTakenStamp=$dateTakenStamp, " +
                "isDynamicPhoto=$isDynamicPhoto, " +
                "dynamicPhotoImagePath=$dynamicPhotoImagePath, " +
                "dynamicPhotoVideoPath=$dynamicPhotoVideoPath, " +
                "dynamicPhotoVideoId=$dynamicPhotoVideoId, " +
                "dynamicPhotoVideoSize=$dynamicPhotoVideoSize, " +
                "dynamicPhotoVideoCreateStamp=$dynamicPhotoVideoCreateStamp, " +
                "dynamicPhotoVideoModifyStamp=$dynamicPhotoVideoModifyStamp, " +
                "isBackedUp=$isBackedUp" +
                ")"
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here defines the parcel layout read by CREATOR. A new field must be added at the
     * same position in both. Booleans are written as one byte, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(path)
        writeLong(size)
        writeParcelable(type, flags)
        writeString(duration)
        writeString(modifyDate)
        writeLong(modifyStamp)
        writeLong(createStamp)
        writeString(cachePath)
        writeByte(if (isSelect) 1 else 0)
        writeByte(if (isCollect) 1 else 0)
        writeByte(if (isUploadSupported) 1 else 0)
        writeLong(dateTakenStamp)
        writeByte(if (isDynamicPhoto) 1 else 0)
        writeString(dynamicPhotoImagePath)
        writeString(dynamicPhotoVideoPath)
        writeString(dynamicPhotoVideoId)
        writeLong(dynamicPhotoVideoSize)
        writeLong(dynamicPhotoVideoCreateStamp)
        writeLong(dynamicPhotoVideoModifyStamp)
        writeByte(if (isBackedUp) 1 else 0)
        writeByte(if (isMotionVideo) 1 else 0)
        writeString(motionVideoMime)
        writeValue(motionVideoOffset)
        writeValue(motionVideoLength)
    }
}
