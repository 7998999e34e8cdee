/*
 * Gson request body: one JSON field, hashes, holding a string list.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class BatchGetPhotosByHashRequest(
    @SerializedName("hashes")
    val hashes: List<String>
)
