package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * 添加照片到标签请求
 * @property ids List<Int>
 * @property tagIds List<Int>
 */
data class AddPicTagsRequest(
    /**
     * 照片ID
     */
    @SerializedName("ids")
    var ids: List<Int>,
    /**
     * 标签ID
     */
    @SerializedName("tag_ids")
    var tagIds: List<Int>
)
