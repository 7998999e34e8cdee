package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * 删除图片标签的请求
 */
data class DelPicTagsRequest (
    @SerializedName("ids")
    var ids: List<Int>,
    @SerializedName("tag_ids")
    var tagIds: List<Int>
)
