/*
 * Models a serializable photo search request; callers fill the insertion-ordered filtersMap, then
 * transform derives keyword, filter and antiFilters from it.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import unnamed.FilterKey
import unnamed.toArrayList

data class SearchRequest(
    var filtersMap: LinkedHashMap<String, Any> = LinkedHashMap(),

    @SerializedName("antiFilters")
    var antiFilters: List<Filter>? = null,

    @SerializedName("filters")
    var filter: List<Filter>? = null,

    @SerializedName("keyword")
    var keyword: String? = null,

    @SerializedName("showFilterBar")
    var showFilterBar: Boolean = true,

    @SerializedName("viewMode")
    var viewMode: String? = null
) : Serializable {

    override fun toString(): String =
        "SearchRequest(filtersMap=$filtersMap, antiFilters=$antiFilters, filter=$filter, keyword=$keyword, showFilterBar=$showFilterBar, viewMode=$viewMode)"

    /**
     * Yields null when filter is null, otherwise true only if filter matches the map's Filter
     * values element by element in insertion order.
     */
    fun isSameContent() = filter?.let {
        it == filtersMap.values.filterIsInstance(
            Filter::class.java
        ).toArrayList()
    }

    // Takes the first string value as keyword and splits the map's filters into included and excluded ones.
    fun transform() {
        // Non-String values are ignored, an empty result leaves keyword null, and strings after
        // the first are dropped.
        keyword =
            filtersMap.values.filterIsInstance(String::class.java)
                .takeIf { it.isNotEmpty() }
                ?.let { it[0] }
        val decideIncludedFilter = ArrayList<Filter>()
        val decideExcluded = ArrayList<Filter>()
        filtersMap.values.filterIsInstance(Filter::class.java).toArrayList().forEach {
            if (it.filterName == FilterKey.Person.key()) {
                // Person filters are rebuilt keeping only name and binding value, with an empty
                // third argument and null fourth.
                decideIncludedFilter.add(Filter(it.filterName, it.filterBindingValue, "", null))
            } else if (it.filterName == FilterKey.NoAlbum.key() ||
                it.filterName == FilterKey.NoGeo.key() ||
                it.filterName == FilterKey.NoTag.key()
            ) {
                decideExcluded.add(it)
            } else
                decideIncludedFilter.add(it)
        }
        // Both lists are replaced outright, so earlier contents vanish even when the map holds no
        // Filter.
        filter = decideIncludedFilter
        antiFilters = decideExcluded
    }

}
