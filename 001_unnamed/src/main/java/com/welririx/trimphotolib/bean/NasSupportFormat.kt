/*
 * Gson wrapper whose only field reads the string array under the JSON key list.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class NasSupportFormat(
    @SerializedName("list")
    var list: List<String>
)
