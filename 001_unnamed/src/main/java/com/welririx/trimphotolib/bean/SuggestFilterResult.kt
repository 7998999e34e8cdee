/*
 * Gson maps suggested filter keywords into this class. Each FilterInfo can nest further FilterInfo
 * entries as a tree, and FilterItem pairs a name and type with one FilterInfo.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class SuggestFilterResult(
    @SerializedName("keywords")
    var keywords: List<FilterInfo>
) {
    data class FilterInfo(
        @SerializedName("filterName")
        var filterName: String,
        @SerializedName("filterValue")
        var filterValue: String,
        @SerializedName("filterBindingValue")
        var filterBindingValue: String?,
        @SerializedName("subFilters")
        var subFilters: List<FilterInfo>?
    )

    data class FilterItem(
        @SerializedName("filterName")
        var filterName: String?,
        @SerializedName("filterType")
        var filterType: String?,
        var filterInfo: FilterInfo?
    )
}
