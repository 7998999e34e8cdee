/*
 * Turns bitrates, byte counts and floats into display strings, and the receiver-style wrappers
 * delegate to the top-level functions.
 */
package unnamed

import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow

fun formatBitrate(bps: Long?): String {
    bps ?: return ""
    // Integer division truncates, so 2,500,000 bps becomes 2500 kbps and then 2 mbps, and prints
    // as "2 Mbps".
    val kbps = bps / 1000
    val mbps = kbps / 1000
    return when {
        mbps >= 1 -> "%d".format(Locale.ROOT, mbps) + " Mbps"
        kbps >= 1 -> "%d".format(Locale.ROOT, kbps) + " Kbps"
        else -> "%d".format(Locale.ROOT, bps) + " bps"
    }
}

fun formatWithSuffix(value: Float?, suffix: String?): String = when {
    value == null || ((value as Any?) is Map<*, *> && (value as Map<*, *>).isEmpty()) || ((value as Any?) is List<*> && (value as List<*>).isEmpty()) -> ""
    // Whole values go through DecimalFormat, so 3.0 prints as "3"; other values use the float's
    // own string form.
    value!! % 1 == 0f -> DecimalFormat("#.#").format(value).appendSuffix(suffix)
    else -> "$value$suffix"
}

fun formatFileSize(bytes: Long): String {
    if (bytes <= 0) return "0 B"

    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // The base-1024 exponent picks the unit: 1536 bytes gives exponent 1, printed as "1.50 KB".
    val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt()
    return "%.2f %s".format(bytes / 1024.0.pow(digitGroups.toDouble()), units[digitGroups])
}

fun ReleaseSpaceItemState.resolveDuration(): Long {
    // Prefers the taken time, then the modified time, and otherwise returns 0.
    if (dateTakenMs > 0L) return dateTakenMs
    if (dateModifiedMs > 0L) return dateModifiedMs
    return 0L
}

@JvmName("formatBitrateFun")
fun Long?.formatBitrate(): String = formatBitrate(this)

@JvmName("formatFileSizeFun")
fun Long.formatFileSize(): String = formatFileSize(this)

@JvmName("formatWithSuffixFun")
fun Float?.formatWithSuffix(suffix: String?): String = formatWithSuffix(this, suffix)

fun String.appendSuffix(suffix: String?): String = this + suffix.orEmpty()
