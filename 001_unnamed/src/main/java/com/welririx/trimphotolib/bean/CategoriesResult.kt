/*
 * Serializable Gson model of a category list: each entry has a name, an item count and a poster
 * photo reference. The nested classes are Serializable too, so the whole tree can be
 * Java-serialized.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CategoriesResult(
    @SerializedName("list")
    var list: List<CategoriesInfo>?
) : Serializable {
    data class CategoriesInfo(
        @SerializedName("name")
        var name: String,
        @SerializedName("itemCount")
        var itemCount: Int,
        @SerializedName("poster")
        var poster: Poster
    ) : Serializable

    data class Poster(
        @SerializedName("photoId")
        var photoId: Int,
        @SerializedName("uuid")
        var uuid: String
    ) : Serializable


}
