/*
 * Holds a location search response parsed by Gson: an optional list of places, each with string
 * coordinates.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class SearchLocationResult(@SerializedName("list") var list: List<SearchLocation>? = null) {

    data class SearchLocation(
        var id: String,
        var title: String,
        var address: String,
        var lat: String,
        var lon: String,
    )
}
