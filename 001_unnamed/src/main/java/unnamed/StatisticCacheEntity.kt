/*
 * Mutable pair of a Long time index and optional JSON text.
 */
package unnamed

data class StatisticCacheEntity(
    var timeIndex: Long = 0,
    var dataJson: String? = null
)
