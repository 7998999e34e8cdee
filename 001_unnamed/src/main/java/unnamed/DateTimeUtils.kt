/*
 * Converts between millisecond timestamps and display strings: EXIF date-times, resource-defined
 * patterns, medium dates, durations, UTC ISO 8601 stamps and today or yesterday checks.
 * formatTimeWithAmPm and reformatExifDate parse through parseExifToMillis, which falls back to the
 * current time on unparseable input, while parseExifCalendar throws instead. Each call creates its
 * own formatter, so none is shared between threads.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.TextUtils
import com.welririx.trimphotolib.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateTimeUtils {
    @JvmField
    val fullDatePattern: String = StringResources.getString(R.string.formatter_pattern_full)
    val withoutDayDatePattern: String = StringResources.getString(R.string.formatter_pattern_without_day)

    /**
     * Writes the same colon-separated pattern that parseExifToMillis reads, in the default time
     * zone.
     */
    fun formatExifDate(time: Long): String = SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(Date(time))

    fun formatMediumDate(time: Long): String = DateFormat.getDateInstance(DateStyle.MEDIUM.style,
        LocaleUtils.createChineseLocale())
        .format(Date(time))

    @SuppressLint("SimpleDateFormat")
    fun formatTimeWithAmPm(time: String): String {
        val locale = Locale.getDefault()
        var cal = Calendar.getInstance()
        var timeInMillis = parseExifToMillis(time)
        var format1 = SimpleDateFormat("hh:mm", locale).format(Date(timeInMillis))
        cal.setTimeInMillis(timeInMillis)
        // The Calendar uses the same millis and default zone, so the AM or PM suffix matches the
        // 12-hour hh:mm text.
        return format1 + " " + when (cal[Calendar.AM_PM]) {
            Calendar.AM -> StringResources.getString(R.string.time_am)
            else -> StringResources.getString(R.string.time_pm)
        }
    }

    /**
     * Hours appear only when nonzero: 3725 seconds gives 01:02:05 and 125 gives 02:05.
     */
    fun formatDuration(second: Long): String = run {
        var Ns = second / 3600
        var NM = second % 3600 / 60
        var NS = second % 60
        if (Ns > 0) {
            String.format("%02d:%02d:%02d", Ns, NM, NS)
        } else {
            String.format("%02d:%02d", NM, NS)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun dayOfWeek(time: String): String {
        val locale = LocaleUtils.createChineseLocale()
        return try {
            // Only the short weekday name is output; a failed or null parse yields an empty
            // string.
            SimpleDateFormat(fullDatePattern, locale).parse(time)?.let { result ->
                SimpleDateFormat("EE", locale).format(result)
            } ?: ""
        } catch (e: ParseException) {
            ""
        }
    }

    fun isToday(years: Int, month: Int, days: Int, currentDay: String): Boolean {
        // 创建目标日期
        try {
            // An empty currentDay compares against the device's today; otherwise it must be in
            // yyyy-MM-dd form, or the catch returns false.
            val targetDay: String = if (TextUtils.isEmpty(currentDay)) formatNow("yyyy-MM-dd")
            else currentDay
            val dates: Date? = SimpleDateFormat("yyyy-MM-dd").parse(targetDay)
            val tempCalendar: Calendar = Calendar.getInstance()
            if (dates != null) {
                tempCalendar.time = dates
            }
            // Calendar.MONTH counts from 0, so one is added to match the 1-based month argument.
            if (tempCalendar[Calendar.YEAR] == years && tempCalendar[Calendar.MONTH] + 1 == month && tempCalendar[Calendar.DAY_OF_MONTH] == days) {
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    fun isYesterday(years: Int, month: Int, days: Int, currentDay: String): Boolean {
        try {
            // 创建目标日期
            val targetDay: String = if (TextUtils.isEmpty(currentDay)) formatNow("yyyy-MM-dd")
            else currentDay
            val dates: Date? = SimpleDateFormat("yyyy-MM-dd").parse(targetDay)
            val tempCalendar: Calendar = Calendar.getInstance()
            if (dates != null) {
                tempCalendar.time = dates
            }
            // Calendar rolls over month and year, so a currentDay on a month's first day matches
            // the previous month's last day.
            tempCalendar.add(Calendar.DAY_OF_MONTH, -1)
            if (tempCalendar[Calendar.YEAR] == years && tempCalendar[Calendar.MONTH] + 1 == month && tempCalendar[Calendar.DAY_OF_MONTH] == days) {
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * Like parseExifToMillis, an input not matching the year-month-day pattern prints its stack
     * trace and returns the current time.
     */
    internal fun parseChineseDate(time: String): Long {
        // 这里的年月日可以用以下这种方式表示
        val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy年MM月dd日")
        var result: Date = Date()
        try {
            result = simpleDateFormat.parse(time)
        } catch (e: ParseException) {
            // 将异常信息输出到控制台
            e.printStackTrace()
        }
        return result.time
    }

    internal fun parseExifCalendar(time: String): Calendar {
        val dateFormat: DateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss")
        // Unlike parseExifToMillis, malformed input throws ParseException to the caller.
        val date: Date = dateFormat.parse(time)
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    @SuppressLint("SimpleDateFormat")
    fun formatNow(format: String): String {
        val now: Date = Date()
        val dateFormat: SimpleDateFormat = SimpleDateFormat(format)
        return dateFormat.format(now)
    }

    /**
     * Any unparseable input is formatted as the current time, because parsing goes through
     * parseExifToMillis.
     */
    @SuppressLint("SimpleDateFormat")
    internal fun reformatExifDate(date: String, format: String): String =
        SimpleDateFormat(format).format(Date(parseExifToMillis(date)))

    /** The timeline's day key ("2024-05-01"), as a photo's jump date names its day. */
    const val DATE_FORMAT = "yyyy-MM-dd"

    /** An EXIF date-time ("2024:05:01 12:00:00") in [format]. */
    fun formatDate(date: String, format: String): String = reformatExifDate(date, format)

    @JvmStatic
    fun parseExifToMillis(time: String): Long {
        val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss")
        var result: Date = Date()
        try {
            result = simpleDateFormat.parse(time)
        } catch (e: ParseException) {
            // 将异常信息输出到控制台
            e.printStackTrace()
        }
        return result.time
    }

    @Suppress("SpellCheckingInspection")
    @SuppressLint("SimpleDateFormat")
    fun formatIso8601Utc(dateTaken: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").run {
            // The zone must be set before formatting: the trailing Z is a literal, so local time
            // would otherwise be labelled UTC.
            timeZone = TimeZone.getTimeZone("UTC")
            format(Date(dateTaken))
        }

    enum class DateStyle(val style: Int) {
        FULL(DateFormat.FULL), LONG(DateFormat.LONG), MEDIUM(DateFormat.MEDIUM), SHORT(DateFormat.SHORT);
    }
}
