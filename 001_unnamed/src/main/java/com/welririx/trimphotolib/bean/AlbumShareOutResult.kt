/*
 * Maps a JSON "list" array onto list through Gson's field naming.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

/**
 * Elements are typed Any, so Gson fills them with generic maps, lists or primitives.
 */
data class AlbumShareOutResult(
    @SerializedName("list")
    var list: List<Any>
)
