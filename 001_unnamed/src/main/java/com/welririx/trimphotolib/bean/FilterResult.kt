/*
 * Gson-mapped tree of filters: each FilterInfo holds its name, value and binding-value lists, and
 * subFilter nests further FilterInfo entries or is null.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class FilterResult(@SerializedName("list") var list: List<FilterInfo>) {
    data class FilterInfo(
        @SerializedName("filterName") var filterName: String,
        @SerializedName("filterValues") var filterValues: List<String>,
        @SerializedName("filterBindingValues") var filterBindingValues: List<String>,
        @SerializedName("subFilter") var subFilter: List<FilterInfo>?
    )
}
