package com.welririx.trimphotolib.module.explore.activity

import com.google.gson.annotations.SerializedName

/**
 * The face search (search/results): the photos with recognised people ([needPeos]) and/or those without
 * ([needNonPeos]), in the albums [albumIds] when given.
 */
data class RegPicSearchRequest(
    @SerializedName("needPeos") val needPeos: Boolean = false,
    @SerializedName("needNonPeos") val needNonPeos: Boolean = false,
    @SerializedName("albumIds") val albumIds: List<String>? = null,
)
