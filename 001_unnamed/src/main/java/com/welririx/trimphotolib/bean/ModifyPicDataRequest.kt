/*
 * Gson request body that applies one date-time string to every photo listed by its numeric ids.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName

data class ModifyPicDataRequest(@SerializedName("ids") var ids: List<Long>,
                                @SerializedName("date_time") var dateTime: String,
                                /**
                                 * 时区偏移量
                                 */
                                @SerializedName("time_zone_offset") var timeZoneOffset: Int? = 0
)
