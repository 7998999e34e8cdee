/*
 * Gson maps a response that wraps one device's backup info. The info holds a display path and a
 * raw path, an access flag, and used and maximum quota values. Remaining space is derived from the
 * two quota values.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class BackupPathResult(
    /**
     * 设备备份信息
     */
    @SerializedName("deviceBackupInfo")
    var deviceBackupInfo: DeviceBackupInfo
) {
    data class DeviceBackupInfo(
        /**
         * 备份路径
         */
        @SerializedName("displayPath")
        var displayPath: String,

        /**
         * 是否有权限备份至这里
         */
        @SerializedName("hasAccess")
        var hasAccess: Boolean,

        /**
         * 已使用容量
         */
        @SerializedName("quotaCurr")
        var quotaCurr: Long,

        /**
         * 总共容量
         */
        @SerializedName("quotaMax")
        var quotaMax: Long,

        /**
         * 原始路径
         */
        @SerializedName("tmpPath")
        var tmpPath: String
    )

    /**
     * Remaining space is quotaMax minus quotaCurr, so 100 and 30 give 70.
     */
    fun getRemainingSpace() = deviceBackupInfo.quotaMax - deviceBackupInfo.quotaCurr

}
