/*
 * Turns a yyyy-MM-dd key into a day label. Today and yesterday get the given labels. Other days in
 * the current year get month, day and weekday, and days in other years also get the year. The
 * reference "now" is read once, when the formatter is built.
 */
package unnamed

import android.content.Context
import com.welririx.trimphotolib.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateLabelFormatter(
    val todayLabel: String,
    val yesterdayLabel: String
) {
    constructor(context: Context) : this(context.getString(R.string.today), context.getString(R.string.yesterday))

    val locale: Locale = Locale.getDefault()
    /**
     * Because this is fixed at construction, a formatter kept past midnight still treats the
     * earlier day as today.
     */
    val nowMillis: Long = System.currentTimeMillis()
    val showYear: Boolean = true
    val isoDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val monthDayFormat: SimpleDateFormat = SimpleDateFormat("M\u6708d\u65e5 EEEE", locale)
    val yearMonthDayFormat: SimpleDateFormat = SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5 EEEE", locale)

    fun format(dateKey: String): String = formatDate(dateKey)

    /**
     * SimpleDateFormat is not thread-safe, so the shared formatters are only used while holding
     * the instance lock.
     */
    @Synchronized
    fun formatDate(dateKey: String): String {
        // Keys that cannot be parsed are shown unchanged.
        val date = runCatching { isoDateFormat.parse(dateKey) }.getOrNull() ?: return dateKey

        val dateCal = Calendar.getInstance(locale)
        dateCal.setTime(date)

        val today = Calendar.getInstance(locale)
        today.setTimeInMillis(nowMillis)

        val yesterday = Calendar.getInstance(locale)
        yesterday.setTimeInMillis(nowMillis)
        // On the first day of a year this rolls back into the previous year, which is why YEAR is
        // compared along with DAY_OF_YEAR.
        yesterday.add(Calendar.DAY_OF_YEAR, -1)

        val label: String
        if (dateCal.get(Calendar.YEAR) == today.get(Calendar.YEAR) && dateCal.get(Calendar.DAY_OF_YEAR) == today.get(
                Calendar.DAY_OF_YEAR
            )
        ) {
            label = todayLabel
        } else if (dateCal.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && dateCal.get(
                Calendar.DAY_OF_YEAR
            ) == yesterday.get(Calendar.DAY_OF_YEAR)
        ) {
            label = yesterdayLabel
        } else if (showYear && dateCal.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            label = yearMonthDayFormat.format(date)
        } else {
            label = monthDayFormat.format(date)
        }

        return label
    }
}
