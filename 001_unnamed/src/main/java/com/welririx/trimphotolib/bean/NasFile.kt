/*
 * Gson model of one file entry: its name and path, whether it is a directory, and its read and
 * write flags, each mapped from the same-named JSON key.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class NasFile(
    @SerializedName("isDir")
    var isDir: Boolean,
    @SerializedName("name")
    var name: String,
    @SerializedName("writeable")
    var writeable: Boolean,
    @SerializedName("path")
    var path: String,
    @SerializedName("readable")
    var readable: Boolean
)
