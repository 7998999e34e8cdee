/*
 * Gson-mapped coordinate pair whose latitude and longitude are kept as strings under lat and lon.
 */
package com.welririx.trimphotolib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TrimLatLng(
    @SerializedName("lat") val lat: String,
    @SerializedName("lon") val lon: String
)
