/*
 * Gson maps the JSON key "list" onto this wrapper's integer list.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class PhotoIds(
    @SerializedName("list")
    var list: List<Int>
)
