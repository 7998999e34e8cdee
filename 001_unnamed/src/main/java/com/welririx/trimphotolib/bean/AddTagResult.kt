/*
 * Gson result holding one integer tag id, read from the key tagId.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class AddTagResult(
    @SerializedName("tagId")
    var tagId: Int,
)
