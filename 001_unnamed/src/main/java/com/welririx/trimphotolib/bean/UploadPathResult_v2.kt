/*
 * Maps the upload info response with a nested upload block, adding a quota check through
 * remainingSpace.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * V2版本的获取上传信息的返回值记录
 * 添加了用户空间配额判定
 */
data class UploadPathResult_v2(
    @SerializedName("deviceBackupPath")
    var deviceBackupPath: String,
    @SerializedName("upload")
    var upload:Upload
) {

    /**
     * Recomputed on each read: quotaMax 100 and quotaCurr 30 give 70; negative if use exceeds the
     * maximum.
     */
    val remainingSpace
        get() = upload.quotaMax - upload.quotaCurr

    data class Upload(
        @SerializedName("hasAccess")
        var hasAccess: Boolean,
        @SerializedName("path")
        var path: String,
        @SerializedName("quotaCurr")
        var quotaCurr: Long,
        @SerializedName("quotaMax")
        var quotaMax: Long
    )
}
