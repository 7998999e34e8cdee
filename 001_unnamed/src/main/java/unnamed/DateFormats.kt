/*
 * Builds date display text: formatDateWithDay joins Chinese 年/月/日 parts directly, while the other
 * formatters take the language of LocaleUtils.createChineseLocale, fill a fresh Calendar and
 * format it with a SimpleDateFormat pattern chosen by that language. In most formatters too-small
 * parts fall back to 1970, month 1 and day 1, and several drop the year when it equals the current
 * year. Two methods only adapt their inputs and delegate.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 日期格式化工具，按 LocaleUtils 提供的区域选择格式。
 */
object DateFormats {

    /** 月份短名对照 */
    val MONTH_NAMES: Map<Int, String> = mapOf(
        Pair(1, "Jan"), Pair(2, "Feb"), Pair(3, "Mar"),
        Pair(4, "Apr"), Pair(5, "May"), Pair(6, "Jun"),
        Pair(7, "Jul"), Pair(8, "Aug"), Pair(9, "Sep"),
        Pair(10, "Oct"), Pair(11, "Nov"), Pair(12, "Dec"),
    )

    /**
     * 格式化「年-月-日」或「年-月」或「年」展示文案。
     * 格式为中文：年用「年」、月用「月」、日用「日」。
     */
    fun formatDateWithDay(year: Int, month: Int?, day: Int?): String {
        // A nonpositive year becomes 1970, so year 0, month 3, day null yields "1970年3月".
        val y = if (year > 0) year else 1970
        // A null month ends the text at the year even when a day is given.
        if (month == null) return "${y}年"
        val m = if (month > 0) month else 1
        if (day == null) return "${y}年${m}月"
        val d = if (day > 0) day else 1
        val builder = StringBuilder()
        builder.append(y).append("年").append(m).append("月")
        return builder.append(d).append("日").toString()
    }

    /**
     * flags 第 2 位置位时忽略 month，只输出年份；否则输出「年」或「年月」。
     * 与 formatDateWithDay 同一套中文格式，避免重复实现。
     */
    fun formatDateDefault(year: Int, flags: Int, month: Int?): String {
        // Bit value 2 of flags drops the month; for example year 2024, flags 3, month 5 gives
        // "2024年", while flags 1 gives "2024年5月". The day is always null here.
        val m = if ((flags and 2) != 0) null else month
        return formatDateWithDay(year, m, null)
    }

    /**
     * 按区域格式化月份名称。
     * - 中文/日文：year 为 null 时返回「X月」，否则 yyyy年M月。
     * - 英文：year 为 null 时返回月份全称（January），否则 MMMM yyyy。
     * - 其他：yyyy-MM 或 MM。
     * @param month 1-12
     * @param year 为 null 时只返回月份，为非 null 时返回「年月」格式
     */
    fun formatMonthName(month: Int, year: Int?): String {
        val locale = LocaleUtils.createChineseLocale()
        val lang = locale.language
        // Day 1 is set so today's day, say the 31st, cannot roll a 30-day month into the next one.
        // Month is not range-checked; a lenient Calendar turns month 13 into next January.
        val calendar = Calendar.getInstance(locale).apply {
            year?.let { set(Calendar.YEAR, it) }
            set(Calendar.MONTH, month - 1)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val pattern = when (lang) {
            "zh", "ja" -> if (year == null) "M月" else "yyyy年M月"
            "en" -> if (year == null) "MMMM" else "MMMM yyyy"
            else -> if (year == null) "MM" else "yyyy-MM"
        }
        val fmt = SimpleDateFormat(pattern, locale)
        return fmt.format(calendar.time)
    }

    /**
     * 按区域格式化月日，如「X月X日」。
     * - 中文/日文：同年则 M月d日，否则 yyyy年M月d日。
     * - 英文：同年则 MMM d，否则在其后追加「, 年份」。
     * - 其他：同年则 MM-dd，否则 yyyy-MM-dd。
     */
    fun formatMonthDay(year: Int, month: Int, day: Int): String {
        val y = if (year > 0) year else 1970
        val m = if (month > 0) month else 1
        val d = if (day > 0) day else 1
        val locale = LocaleUtils.createChineseLocale()
        val calendar = Calendar.getInstance(locale).apply {
            set(Calendar.YEAR, y)
            set(Calendar.MONTH, m - 1)
            set(Calendar.DAY_OF_MONTH, d)
        }
        // The current year comes from a default-locale Calendar and is compared with the year
        // after its fallback, so year 0 counts as 1970.
        val today = Calendar.getInstance().get(Calendar.YEAR)
        val sameYear = y == today
        // English is handled first because the year goes after the month and day; 2020, 3, 5 gives
        // "Mar 5, 2020" unless 2020 is the current year.
        if (locale.language == "en") {
            val text = SimpleDateFormat("MMM d", locale).format(calendar.time)
            return if (sameYear) text else "$text, $y"
        }
        val pattern = when (locale.language) {
            "zh" -> if (sameYear) "M月d日" else "yyyy年M月d日"
            "ja" -> if (sameYear) "M月d日" else "yyyy年M月d日"
            else -> if (sameYear) "MM-dd" else "yyyy-MM-dd"
        }
        val fmt = SimpleDateFormat(pattern, locale)
        return fmt.format(calendar.time)
    }

    /**
     * 按区域格式化「日期 + 星期」，如「12月16日 星期一」、"Mon, Dec 16"。
     * 同年用 M月d日 / MMM d，否则带年份；日文的星期放在全角括号中。
     */
    fun formatDateWithWeekday(year: Int, month: Int, day: Int): String {
        // Unlike the other formatters, any year before 1970 is raised to 1970, not only
        // nonpositive ones; 1969 becomes 1970.
        val y = if (year >= 1970) year else 1970
        val m = if (month >= 1) month else 1
        val d = if (day >= 1) day else 1
        val locale = LocaleUtils.createChineseLocale()
        val calendar = Calendar.getInstance(locale).apply {
            set(Calendar.YEAR, y)
            set(Calendar.MONTH, m - 1)
            set(Calendar.DAY_OF_MONTH, d)
        }
        val today = Calendar.getInstance().get(Calendar.YEAR)
        val sameYear = y == today
        val datePattern = when (locale.language) {
            "zh" -> if (sameYear) "M月d日" else "yyyy年M月d日"
            "ja" -> if (sameYear) "M月d日" else "yyyy年M月d日"
            else -> if (sameYear) "M-d" else "yyyy-M-d"
        }
        // Languages other than zh, en and ja get the date alone with no weekday, unpadded, for
        // example "2020-3-5" outside the current year.
        return when (locale.language) {
            "zh" -> {
                val datePart = SimpleDateFormat(datePattern, locale).format(calendar.time)
                val weekPart = SimpleDateFormat("EEEE", locale).format(calendar.time)
                "$datePart $weekPart"
            }
            "en" -> {
                // English ignores datePattern and builds its own "Mon, Dec 16" style text, adding
                // the year after another comma.
                val datePart = SimpleDateFormat("MMM d", locale).format(calendar.time)
                val weekPart = SimpleDateFormat("EEE", locale).format(calendar.time)
                if (sameYear) "$weekPart, $datePart" else "$weekPart, $datePart, $y"
            }
            "ja" -> {
                val datePart = SimpleDateFormat(datePattern, locale).format(calendar.time)
                val weekPart = SimpleDateFormat("EEE", locale).format(calendar.time)
                "$datePart（$weekPart）"
            }
            else -> SimpleDateFormat(datePattern, locale).format(calendar.time)
        }
    }

    /**
     * 格式化年月文本。年份与当前年份相同且 alwaysShowYear 为 false 时省略年份。
     * - 中文/日文：yyyy年M月 或 M月
     * - 英文：MMM yyyy 或 MMM
     * - 其他：yyyy-MM 或 MM
     */
    fun formatMonthYear(year: Int, month: Int, alwaysShowYear: Boolean): String {
        val y = if (year > 0) year else 1970
        val m = if (month > 0) month else 1
        val locale = LocaleUtils.createChineseLocale()
        val calendar = Calendar.getInstance(locale).apply {
            set(Calendar.YEAR, y)
            set(Calendar.MONTH, m - 1)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val today = Calendar.getInstance()
        val currentYear = today.get(Calendar.YEAR)
        // The raw year, not the fallback, is compared with the current year, so year 0 is shown as
        // 1970 with its year.
        val showYear = year != currentYear || alwaysShowYear
        val pattern = when (locale.language) {
            "zh" -> if (showYear) "yyyy年M月" else "M月"
            "en" -> if (showYear) "MMM yyyy" else "MMM"
            "ja" -> if (showYear) "yyyy年M月" else "M月"
            else -> if (showYear) "yyyy-MM" else "MM"
        }
        return SimpleDateFormat(pattern, locale).format(calendar.time)
    }

    /**
     * 格式化日历所在的年月，始终显示年份。
     */
    fun formatCalendarMonth(calendar: Calendar): String {
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so December (11) becomes 12; with a zh locale a December
        // 2023 calendar gives "2023年12月".
        val month = calendar.get(Calendar.MONTH) + 1
        return formatMonthYear(year, month, alwaysShowYear = true)
    }
}
