/*
 * Wraps a list of Long ids under the JSON key "ids" for Gson.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class Ids(
    @SerializedName("ids") var ids: List<Long>
)
