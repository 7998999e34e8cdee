package unnamed

import java.text.DecimalFormat

/** Byte counts as text in binary units, e.g. 1536 bytes with "0.00" gives "1.50 KB". */
object SizeFormatter {
    enum class SizeUnit(val bytes: Double) {
        B(1.0), KB(1024.0), MB(1024.0 * 1024), GB(1024.0 * 1024 * 1024), TB(1024.0 * 1024 * 1024 * 1024)
    }

    /** [bytes] in the largest unit it reaches, with the DecimalFormat [pattern]. */
    fun format(bytes: Long, pattern: String): String {
        val unit = SizeUnit.entries.lastOrNull { bytes >= it.bytes } ?: SizeUnit.B
        return format(bytes, unit, pattern)
    }

    /** [bytes] in the largest unit it reaches up to [unit], with two decimals (a few megabytes in MB, not "0.00 GB"). */
    fun format(bytes: Long, unit: SizeUnit): String =
        format(bytes, SizeUnit.entries.lastOrNull { bytes >= it.bytes && it <= unit } ?: SizeUnit.B, "0.00")

    private fun format(bytes: Long, unit: SizeUnit, pattern: String): String =
        DecimalFormat(pattern).format(bytes / unit.bytes) + " " + unit.name
}

typealias FileSizeFormatter = SizeFormatter
