/*
 * Gson request body of directory names and a current path; the list, each name in it, and the path
 * may all be null.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class DirViewCoverRequest(
    @SerializedName("dirNames")
    var dirNames: List<String?>?,
    @SerializedName("currentPath")
    var currentPath: String?
)
