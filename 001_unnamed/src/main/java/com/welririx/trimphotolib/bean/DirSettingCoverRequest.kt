/*
 * Gson request body giving the image ids to set as a folder's cover; folderPath may be null.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class DirSettingCoverRequest(
    @SerializedName("folderPath")
    var folderPath: String?,
    @SerializedName("ids")
    var ids: List<Int>
)
