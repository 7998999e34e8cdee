/*
 * Pairs a user's nullable name with a required id, mapped by JSON keys.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class UserInfoResult(
    @SerializedName("name") var name : String?,
    @SerializedName("id") var id : String
)
