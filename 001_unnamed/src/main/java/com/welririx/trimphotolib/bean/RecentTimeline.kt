/*
 * Gson-mapped bean listing item counts per calendar day, each entry identified by separate day,
 * month and year numbers.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class RecentTimeline(
    @SerializedName("list") var list: List<PhotoCount>,
) {
    data class PhotoCount(
        @SerializedName("day") var day: Int,
        @SerializedName("itemCount") var itemCount: Int,
        @SerializedName("month") var month: Int,
        @SerializedName("year") var year: Int,
    )
}
