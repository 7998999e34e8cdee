/*
 * Gson-mapped timeline: photo counts keyed by year, month and day, plus a date string named
 * nasDate. Either field may be null.
 */
package com.welririx.trimphotolib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 按时间轨，显示照片数量各月、每天
 * */
@Keep
data class Timeline(
    @SerializedName("list")
    var `list`: List<PhotoCount>?,
    @SerializedName("nasDate")
    var nasDate: String?
) {

    data class PhotoCount(
        @SerializedName("day") var day: Int,
        @SerializedName("itemCount") var itemCount: Int,
        @SerializedName("month") var month: Int,
        @SerializedName("year") var year: Int
    )

}
