/*
 * Album creation response giving the new albumId plus an optional name and selected count.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class CreateAlbumResult(
    @SerializedName("albumId")
    var albumId: Long,
    var albumName: String? = "",
    var selectCount: Int? = 0
)
