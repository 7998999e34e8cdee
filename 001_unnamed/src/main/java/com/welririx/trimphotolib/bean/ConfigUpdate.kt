/*
 * Carries the repeat and overwrite strategy settings as JSON fields for a config update.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class ConfigUpdate(
    @SerializedName("repeatStrategy")
    var repeatStrategy: String = "ignore",
    @SerializedName("overwriteStrategy")
    var overwriteStrategy: String? = null
)
