/*
 * Immutable record of one HLS cache task, with its key, state, millisecond timestamps and seek
 * count.
 */
package unnamed

internal data class FnCacheHlsTask(
    val taskKey: String,
    val state: CacheStatus,
    val createTimeMs: Long,
    val updateTimeMs: Long,
    val seekCount: Int,
    val completedTimeMs: Long
)
