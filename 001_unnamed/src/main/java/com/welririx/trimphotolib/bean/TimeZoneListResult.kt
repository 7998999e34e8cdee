/*
 * Holds a time zone list that Gson reads from a JSON object keyed "list". Each entry has a label
 * in four languages, an offset as text and in minutes, and zone names. The nullable zone and
 * daylight-saving fields sit outside the constructor, so they stay null until JSON or later code
 * sets them. findLanguageLabel picks one label from the device's default locale.
 */
package com.welririx.trimphotolib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
data class TimeZoneListResult(
    @SerializedName("list")
    var `list`: List<Item0>
) {
    @Keep
    data class Item0(
        @SerializedName("label")
        var label: Label,
        @SerializedName("offset")
        var offset: String,
        @SerializedName("offsetMinutes")
        var offsetMinutes: Int,
        @SerializedName("zones")
        var zones: List<String>
    ) {
        /** The zone's name and its daylight-saving rule, as the date dialog stores them on photos. */
        @SerializedName("zoneName")
        var zoneName: String? = null

        @SerializedName("isDst")
        var isDst: Boolean? = null

        @SerializedName("daylightStartDate")
        var daylightStartDate: String? = null

        @SerializedName("daylightEndDate")
        var daylightEndDate: String? = null

        @Keep
        data class Label(
            @SerializedName("en")
            var en: String,
            @SerializedName("ja")
            var ja: String,
            @SerializedName("zh-CN")
            var zhCN: String,
            @SerializedName("zh-TW")
            var zhTW: String
        )

        // Picks the label matching the device's default language, English otherwise
        fun findLanguageLabel(): String {
            val locale = Locale.getDefault()
            return when {
                // Chinese with no Hant script and no TW, HK or MO region gets the simplified
                // label, for example zh-CN or zh-SG.
                locale.language == Locale.CHINESE.language && !isTraditionalChinese(locale) -> label.zhCN
                // Both Chinese constants share the language zh, so this branch takes every zh
                // locale the line above rejected, for example zh-HK.
                locale.language == Locale.TRADITIONAL_CHINESE.language -> label.zhTW
                locale.language == Locale.JAPANESE.language -> label.ja
                else -> label.en
            }
        }

        private fun isTraditionalChinese(locale: Locale): Boolean {
            // An explicit script overrides the region, so zh-Hans-TW counts as simplified.
            if (locale.script.isNotEmpty()) return locale.script == "Hant"
            return locale.country in listOf("TW", "HK", "MO")
        }
    }
}
