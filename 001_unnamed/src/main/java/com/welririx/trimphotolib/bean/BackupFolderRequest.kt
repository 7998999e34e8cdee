/*
 * This is a Gson-serialized request carrying a required folder path and an optional device ID that
 * defaults to null.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class BackupFolderRequest(
    /**
     * 设备ID
     */
    @SerializedName("device_id")
    var deviceId: String? = null,

    /**
     * 文件夹路径
     */
    @SerializedName("folder_path")
    var folderPath: String
)
