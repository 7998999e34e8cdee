package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * 删除相册的请求
 */
data class DeleteAlbumRequest(
    @SerializedName("album_id")
    var albumId: Long
)
