/*
 * Open Gson-mapped holder for posterUUID and posterUpId; because every parameter has a default, it
 * gets a no-arg constructor.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

open class PreviewAlbumResult(
    @SerializedName("posterUUID")
    var posterUUID: String = "",
    @SerializedName("posterUpId")
    var posterUpId: Int = 0
)
