/*
 * Maps a Gson page of photo groups, with a count, a hasNext flag and a strategy string that
 * defaults to "similar" when the constructor is not given one.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class RepeatSimilarPhotoResult(
        @SerializedName("list") var list: List<RepeatPhotoGroup>,
        @SerializedName("count") var count: Int,
        @SerializedName("hasNext") var hasNext: Boolean,
        /**
         * 策略：重复&相似
         */
        @SerializedName("strategy") var strategy: String = "similar"
)
{
    /**
     * Each group has an id, a list of datetime strings and its photos; recommendedIndex is a plain
     * Int with no bounds check against photos.
     */
    data class RepeatPhotoGroup(
            @SerializedName("id") var id: Int,
            @SerializedName("datetimes") var datetimes: List<String>,
            @SerializedName("recommendedIndex") var recommendedIndex: Int,
            @SerializedName("photos") var photos: List<PhotoDetail.PhotoInfo>
    )
}
