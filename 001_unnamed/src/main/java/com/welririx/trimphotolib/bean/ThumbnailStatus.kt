/*
 * Gson-mapped pair of an item id and its nullable thumbnail status code.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class ThumbnailStatus(
    @SerializedName("id") val id: Long?,
    @SerializedName("thumbnailStatus") val thumbnailStatus: Int?,
)
