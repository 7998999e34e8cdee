/*
 * Gson response for a hash lookup, where list groups photos by hash. Every field is nullable, so
 * missing JSON keys read as null.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class BatchGetPhotosByHashResult(
    @SerializedName("list")
    val list: List<PhotoGroup>?,
) {
    data class PhotoGroup(
        @SerializedName("hash")
        val hash: String?,

        @SerializedName("photos")
        val photos: List<Photo>?,
    )

    data class Photo(
        @SerializedName("id")
        val id: Long?,
        @SerializedName("category")
        val category: String?,
        @SerializedName("specialType")
        val specialType: Int?,
        @SerializedName("isLive")
        val isLive: Int?,
        @SerializedName("isRaw")
        val isRaw: Boolean?
    )
}
