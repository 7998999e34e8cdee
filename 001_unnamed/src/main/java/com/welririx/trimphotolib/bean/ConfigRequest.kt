/*
 * Gson request body carrying a single repeatStrategy string field.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class ConfigRequest(
    @SerializedName("repeatStrategy")
    var repeatStrategy: String
)
