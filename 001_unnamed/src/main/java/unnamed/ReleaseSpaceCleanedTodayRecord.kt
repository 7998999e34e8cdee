/*
 * Pairs a date string with the number of bytes cleaned.
 */
package unnamed

data class ReleaseSpaceCleanedTodayRecord(
    val date: String,
    val cleanedBytes: Long
)
