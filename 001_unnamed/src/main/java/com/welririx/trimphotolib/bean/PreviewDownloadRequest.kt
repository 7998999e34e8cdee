package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * photo preview download request
 */
data class PreviewDownloadRequest(
    @SerializedName("down_type")
    var downType: String,
    @SerializedName("ids")
    var ids: MutableList<Int>
)
