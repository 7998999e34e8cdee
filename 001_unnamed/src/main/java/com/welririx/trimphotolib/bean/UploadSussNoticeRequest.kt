/*
 * Describes a request that reports uploaded files, with album, device, folder mode, rename
 * strategy and one entry per file. Gson maps each property to the snake_case key in its
 * SerializedName. Only files and renameStrategy must be non-null.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import java.util.TimeZone

data class UploadSussNoticeRequest(
    @SerializedName(value = "album_id") var albumId: Long? = null,
    @SerializedName(value = "album_name") var albumName: String? = null,
    @SerializedName(value = "device_id") var deviceId: String?,
    @SerializedName(value = "device_name") var deviceName: String?,
    @SerializedName(value = "upload_dir") var uploadDir: String?,
    @SerializedName(value = "folder_manage_mode") var mFolderManageMode: Int?,
    @SerializedName(value = "device_dir") var deviceDir: String?,
    @SerializedName(value = "files") var files: List<File>,
    @SerializedName(value = "device_album_names") var deviceAlbumName: List<String>?,
    @SerializedName(value = "rename_strategy") var renameStrategy: Int
) {
    /**
     * The default time zone offset is computed at the current instant when the object is built, so
     * it includes daylight saving time. Integer division drops any partial minute; for example,
     * UTC+8 gives 28800000 / 60000 = 480.
     */
    data class File(
        @SerializedName(value = "file_create_time") var fileCreateTime: String?,
        @SerializedName(value = "file_name") var fileName: String?,
        @SerializedName(value = "original_name") var originalName: String?,
        @SerializedName(value = "is_collect") var mIsCollect: Boolean?,
        @SerializedName(value = "backup_identifier_id") var backupIdentifierId: String? = null,
        // Offset of the default time zone from UTC, in minutes
        @SerializedName(value = "time_zone_offset") var timeZoneOffset: Int? = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
    )
}
