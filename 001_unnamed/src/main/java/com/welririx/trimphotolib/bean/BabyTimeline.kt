/*
 * Gson maps a timeline of photo counts per capture date, and each entry also carries the baby's
 * age on that date. The two methods turn an entry into a display label. They prefer the age parts
 * and fall back to the capture date when no age part is positive.
 */
package com.welririx.trimphotolib.bean

import com.google.gson.annotations.SerializedName
import com.welririx.trimphotolib.R
import unnamed.BirthdayType
import unnamed.DateFormats
import unnamed.formatString
import unnamed.getString

data class BabyTimeline(
    /**
     * 宝宝时间轴
     */
    @SerializedName("list")
    var list: List<BabyPhotoCount>?
) {
    /**
     * Year, month and day hold the capture date, while babyYear, babyMonth and babyDay hold the
     * age split into parts.
     */
    data class BabyPhotoCount(
        /**
         * 数量
         */
        @SerializedName("itemCount")
        var itemCount: Int,

        /**
         * 拍摄时间_年
         */
        @SerializedName("year")
        var year: Int,

        /**
         * 拍摄时间_月
         */
        @SerializedName("month")
        var month: Int,

        /**
         * 拍摄时间_日
         */
        @SerializedName("day")
        var day: Int,

        /**
         * 宝宝年龄_年
         */
        @SerializedName("babyYear")
        var babyYear: Int,

        /**
         * 宝宝年龄_月
         */
        @SerializedName("babyMonth")
        var babyMonth: Int,

        /**
         * 宝宝年龄_日
         */
        @SerializedName("babyDay")
        var babyDay: Int,

        /**
         * 特殊节点
         */
        @SerializedName("specialNode")
        var specialNode: List<String>?
    ) {

        /**
         * This builds the month-level label from the year and month of age only, so the day part
         * is dropped. For example, babyYear=1 and babyMonth=0 yield only the year string.
         */
        fun formatMonthForBaby() : String{
            if (babyYear > 0 || babyMonth > 0) {
                return  (if (babyYear > 0) {
                    formatString(R.string.baby_year_count, babyYear.toString())
                } else {
                    ""
                }) +
                        (if (babyMonth > 0) {
                            formatString(R.string.baby_month_count, babyMonth.toString())
                        } else {
                            ""
                        })

            } else {
                // When the baby is under one month old, a positive day count or a first special
                // node equal to the Birth type selects the no-month string instead of the calendar
                // month.
                if ((babyDay > 0 || (specialNode != null && specialNode!!.isNotEmpty() && specialNode?.first() == BirthdayType.Birth.type))) {
                    return getString(R.string.baby_no_month)
                } else {
                    // With no age parts and no birth marker, the label falls back to the capture
                    // month and year.
                    return DateFormats.formatMonthName(month, year)
                }
            }

        }

        /**
         * This builds the day-level label by joining each positive age part in the order year,
         * month, day. For example, 0, 2 and 5 give the month and day strings.
         */
        fun formatDayForBaby() : String{
            var result = (if (babyYear > 0) {
                formatString(R.string.baby_year_count, babyYear.toString())
            } else {
                ""
            }) +
                    (if (babyMonth > 0) {
                        formatString(R.string.baby_month_count, babyMonth.toString())
                    } else {
                        ""
                    }) +
                    (if (babyDay > 0) {
                        formatString(R.string.baby_day_count, babyDay.toString())
                    } else {
                        ""
                    })
            // No baby age available: fall back to the capture date
            if (babyYear <= 0 && babyMonth <= 0 && babyDay <= 0) {
                result = DateFormats.formatDateWithDay(year, month, day)
            }
            return result
        }

    }
}
