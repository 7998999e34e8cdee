/*
 * Gson maps a list of tags into this class, each with a name, item count and poster URL, and the
 * list itself may be null.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class TagResult(
    @SerializedName("list")
    var list: List<TagInfo>?
) {
    data class TagInfo(
        @SerializedName("name")
        var name: String,
        @SerializedName("itemCount")
        var itemCount: Int,
        @SerializedName("posterUrl")
        var posterUrl: String,
    )
}
