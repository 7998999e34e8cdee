/*
 * Gson request body carrying a device's id and name, optional album names, a target folder path,
 * and file entries typed as UploadSussNoticeRequest.File.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class DirUploadNoticeRequest(
    @SerializedName("device_album_names")
    var deviceAlbumNames: List<String>?,
    @SerializedName("device_id")
    var deviceId: String,
    @SerializedName("device_name")
    var deviceName: String,
    @SerializedName("file_list")
    var fileList: List<UploadSussNoticeRequest.File>,
    @SerializedName("folder_path")
    var folderPath: String
)
