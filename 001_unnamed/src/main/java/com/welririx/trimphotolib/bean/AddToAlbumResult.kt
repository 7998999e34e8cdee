/*
 * Gson result of adding pictures to an album, giving the album id and name as strings, the repeat
 * and success counts, and an optional album object.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class AddToAlbumResult(
    /**
     * 图集ID
     */
    @SerializedName("albumId")
    var albumId: String,
    /**
     * 图集名称
     */
    @SerializedName("albumName")
    var albumName: String,
    /**
     * 重复数
     */
    @SerializedName("repeatCount")
    var repeatCount: Int,
    /**
     * 添加成功数
     */
    @SerializedName("successCount")
    var successCount: Int,
    /**
     * 图集对象
     */
    var album: AlbumResult.Album?,
)
