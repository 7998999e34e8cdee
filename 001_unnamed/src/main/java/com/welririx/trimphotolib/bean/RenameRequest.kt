/*
 * Carries four nullable fields whose JSON keys match their property names, and Gson by default
 * leaves out any field that is null.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class RenameRequest(
    @SerializedName("oldDirName") var oldDirName: String?, @SerializedName("id") var id: Long?,
    @SerializedName("newName") var newName: String?, @SerializedName("path") var path: String?,
)
