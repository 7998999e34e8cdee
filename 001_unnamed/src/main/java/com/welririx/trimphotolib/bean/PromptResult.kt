package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * prompt result
 */
data class PromptResult(
    @SerializedName("list")
    var list: MutableList<String>
) : Serializable
