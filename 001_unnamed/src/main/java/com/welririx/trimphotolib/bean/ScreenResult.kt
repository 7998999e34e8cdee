/*
 * Gson-mapped bean with the same shape as InformationResult: the "list" key holds named groups,
 * each with an item count and a poster photo.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ScreenResult(
    @SerializedName("list") var list: List<ScreenInfo>?,
) : Serializable {
    data class ScreenInfo(
        @SerializedName("name") var name: String,
        @SerializedName("itemCount") var itemCount: Int,
        @SerializedName("poster") var poster: Poster,
    )

    data class Poster(
        @SerializedName("photoId") var photoId: Int,
        @SerializedName("uuid") var uuid: String,
    )
}
