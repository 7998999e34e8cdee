package unnamed

/** Builds the parts of a date label. */
object DateBuilder {
    /** Appends year and month with their units, e.g. 2024, "年", 3, "月" gives "2024年3月". */
    fun appendYearMonth(builder: StringBuilder, year: Int, yearUnit: String, month: Int, monthUnit: String): StringBuilder =
        builder.append(year).append(yearUnit).append(month).append(monthUnit)
}
