/*
 * Gson request body holding one tag name, serialized under the key tag_name.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class AddTagRequest(
    @SerializedName("tag_name")
    var tagName: String,
)
