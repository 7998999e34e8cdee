package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * 添加备份文件夹请求
 * @property deviceId String?
 * @property folderPath String?
 */
data class AddBackupFolderRequest(
    /**
     * 所属设备ID
     */
    @SerializedName("device_id")
    var deviceId: String?,

    /**
     * 文件夹路径
     */
    @SerializedName("folder_path")
    var folderPath: String?,

    /**
     * 当前文件夹是否为默认
     */
    @SerializedName("is_default")
    var isDefault: Boolean?
)
