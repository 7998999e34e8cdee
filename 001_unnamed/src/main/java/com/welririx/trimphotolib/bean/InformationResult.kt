/*
 * Gson-mapped bean: the "list" key holds named groups, each carrying an item count and a poster
 * photo.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InformationResult(
    @SerializedName("list") var list: List<InformationInfo>?,
) : Serializable {
    data class InformationInfo(
        @SerializedName("name") var name: String,
        @SerializedName("itemCount") var itemCount: Int,
        @SerializedName("poster") var poster: Poster,
    ) : Serializable

    data class Poster(
        @SerializedName("photoId") var photoId: Int,
        @SerializedName("uuid") var uuid: String,
    ) : Serializable
}
