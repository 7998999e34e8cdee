/*
 * Gson model of one app status record, each of its four non-null string fields read from the JSON
 * key of the same name.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class NasAppStatus(
    @SerializedName("appName")
    val appName: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("status")
    val status: String
)
