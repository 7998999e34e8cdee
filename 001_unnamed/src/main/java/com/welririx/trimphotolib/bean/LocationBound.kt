/*
 * Holds a latitude and longitude box as nullable strings, which Gson fills from the JSON keys
 * maxLat, maxLon, minLat and minLon.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class LocationBound(
    @SerializedName("maxLat")
    var maxLat: String?,
    @SerializedName("maxLon")
    var maxLon: String?,
    @SerializedName("minLat")
    var minLat: String?,
    @SerializedName("minLon")
    var minLon: String?
)
