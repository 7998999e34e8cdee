/*
 * Serializable Gson search parameters holding a keyword, a similarity id and a similarity URL,
 * each defaulting to null so any may be left unset.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AiSearchParam(
    @SerializedName("keyword")
    var keyword: String? = null,
    @SerializedName("similarityId")
    var similarityId: Int? = null,
    @SerializedName("similarityUrl")
    var similarityUrl: String? = null,
) : Serializable
