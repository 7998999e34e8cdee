/*
 * Holds the single "newPath" string that Gson reads from a rename reply.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class RenameResult(@SerializedName("newPath") var newPath: String)
