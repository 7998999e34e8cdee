/*
 * Builds the album creation body, with a name sent under album_name and a list of ids.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * The optional fields default to category 0, autoRename false and displayType 1.
 */
data class CreateAlbumRequest(
    @SerializedName("album_name")
    var albumName: String,
    @SerializedName("ids")
    var ids: List<Long>,
    @SerializedName("category")
    var category: Int? = 0,
    @SerializedName("autoRename")
    var autoRename: Boolean? = false,
    @SerializedName("displayType")
    var displayType: Int? = 1
)
