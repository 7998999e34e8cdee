/*
 * Gson-mapped, Serializable filter where filterName picks how the value and the first sub-filter
 * become labels. All three computed properties read the same fields. groupName and subName give
 * the outer and inner labels for date and location keys, and displayName gives one label for any
 * key. For date keys the value is a year and the first sub-filter's value is a month.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import com.welririx.trimphotolib.R
import unnamed.DateFormats
import unnamed.FilterKey
import unnamed.FilterLabelHelper
import unnamed.StringResources
import java.io.Serializable

data class Filter(
    @SerializedName("filterName")
    var filterName: String,

    @SerializedName("filterValue")
    var filterValue: String?,

    @SerializedName("filterBindingValue")
    var filterBindingValue: String,

    @SerializedName("subFilters")
    var subFilter: List<Filter>?
): Serializable {

    /**
     * Outer label. For date filters it is the year passed through the filter_date_year resource,
     * and for location filters it is the raw value. It is "" when the value is null or the key is
     * anything else.
     */
    val groupName: String
        get() {
            return when (filterName) {
                FilterKey.PhotoDate.key() -> {
                    filterValue?.let { year ->
                        StringResources.formatString(R.string.filter_date_year, year)
                    }
                        ?: ""
                }
                FilterKey.PhotoLocation.key() -> {
                    String.format("%s", filterValue ?: "")
                }
                else -> {
                    ""
                }
            }
        }

    /**
     * Inner label, built like groupName but from the first sub-filter's value, so later
     * sub-filters never show. A null or empty list gives "".
     */
    val subName: String
        get() {
            return when (filterName) {
                FilterKey.PhotoDate.key() -> {
                    subFilter?.firstOrNull()?.filterValue?.let { month ->
                        StringResources.formatString(R.string.filter_date_month, month)
                    }
                        ?: ""
                }
                FilterKey.PhotoLocation.key() -> {
                    val subName = subFilter?.firstOrNull()?.filterValue
                    String.format("%s", subName ?: "")
                }
                else -> {
                    ""
                }
            }
        }

    /**
     * Nullable: the keys that show a value return null when filterValue is null.
     */
    val displayName: String?
        get() {
            return when (filterName) {
                FilterKey.PhotoDate.key() -> {
                    // 只有在存在子过滤器时才进行月份格式化
                    if (subFilter == null || subFilter.isNullOrEmpty()) {
                        filterValue?.let { year ->
                            StringResources.formatString(R.string.filter_date_year, year)
                        }
                            ?: filterValue
                    } else {
                        // Both parts must parse as ints. For example, a year "abc" with month "7"
                        // fails toIntOrNull and falls back to the raw filterValue.
                        val year = filterValue?.toIntOrNull()
                        val month = subFilter?.get(0)?.filterValue?.toIntOrNull()
                        if (year != null && month != null) {
                            DateFormats.formatMonthYear(year, month, false)
                        } else {
                            filterValue
                        }
                    }
                }
                FilterKey.PhotoLocation.key() -> {
                    // 地点过滤器的显示名称格式
                    if (subFilter == null || subFilter.isNullOrEmpty()) {
                        filterValue
                    } else {
                        // When sub-filters exist, the first one's place replaces the outer value
                        // entirely.
                        subFilter?.get(0)?.filterValue
                    }
                }
                FilterKey.AlbumName.key() -> {
                    filterValue
                }
                FilterKey.FileType.key() -> {
                    filterValue?.let { type ->
                        FilterLabelHelper.getLabel(type)
                    }
                }
                // Flag keys ignore filterValue and show a fixed string resource.
                FilterKey.Collect.key() -> {
                    StringResources.getString(R.string.collect)
                }
                FilterKey.NoAlbum.key() -> {
                    StringResources.getString(R.string.not_in_album)
                }
                FilterKey.NoTag.key() -> {
                    StringResources.getString(R.string.no_tag)
                }
                FilterKey.NoGeo.key() -> {
                    StringResources.getString(R.string.no_geo)
                }
                else -> {
                    filterValue
                }
            }
        }
}
