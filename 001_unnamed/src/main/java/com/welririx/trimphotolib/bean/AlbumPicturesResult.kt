/*
 * Gson-mapped page of album pictures, reusing the photo info type nested in PhotoDetail.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class AlbumPicturesResult(
    @SerializedName("list")
    var list: MutableList<PhotoDetail.PhotoInfo>,
)
