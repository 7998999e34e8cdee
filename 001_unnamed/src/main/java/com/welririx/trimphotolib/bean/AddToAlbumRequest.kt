/*
 * Gson request body listing the picture ids to add to an album, given by id or by name; album has
 * no SerializedName, so it is serialized under its field name.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class AddToAlbumRequest(
    /**
     * 图集id
     */
    @SerializedName("album_id")
    var albumId: Long? = null,
    /**
     * 图集名称
     */
    @SerializedName("album_name")
    var albumName: String? = null,
    /**
     * 图片ids
     */
    @SerializedName("ids")
    var ids: List<Long>,
    /**
     * 图集对象
     */
    var album: AlbumResult.Album? = null
)
