package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * pic tag result
 */
data class PicTagResult(
    @SerializedName("list")
    var list: MutableList<PhotoDetail.PhotoInfo.Additional.Tag>
)
