/*
 * Wraps a JSON list of country entries, each giving country, city, item count and poster URL.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

import unnamed.ItemType

data class CountryResult(
    @SerializedName("list")
    var list: List<CountryInfo>?
) {

    data class CountryInfo(
        @SerializedName("country")
        var country: String,
        @SerializedName("city")
        var city: String,
        @SerializedName("itemCount")
        var itemCount: Int,
        @SerializedName("posterUrl")
        var posterUrl: String,
        var itemType: ItemType = ItemType.Nomal,
    )
}
