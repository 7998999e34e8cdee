/*
 * Writes a cache task's index record, refreshing its access time and key under the cache lock.
 * Unless forced, it writes at most once every five seconds.
 */
package unnamed

class ThrottledCacheWrite(
    private val entry: FnCache2.CacheTask,
    private val force: Boolean
) : () -> Unit {
    override fun invoke() {
        val nowMs = System.currentTimeMillis()

        // For example, with the last write at 10,000 ms, a call at 13,000 ms returns (3,000 <
        // 5,000), while a call at 15,000 ms proceeds.
        if (!force && (nowMs - entry.lastMetaWriteAt) < 5_000L) return

        entry.lastMetaWriteAt = nowMs

        val cache = entry.cache
        val fileName = entry.cacheFileName
        val ek = entry.taskKey
        val declaredLength = entry.contentLength
        synchronized(cache.lock) {
            val base = cache.readIndex(fileName)
            // A non-positive declared length is ignored. An existing record then keeps its stored
            // length, and a new record gets -1.
            val lenDeclared = declaredLength.takeIf { it > 0 }
            val record = if (base != null) {
                val newLen = lenDeclared ?: (cache.readIndex(fileName)?.contentLength ?: -1L)
                base.copy(
                    contentLength = newLen,
                    lastAccessTimeMs = nowMs,
                    cacheKey = ek
                )
            } else {
                val seedLen = lenDeclared ?: (-1L)
                FnCache.TaskRecord(
                    cacheFileName = fileName,
                    cacheKey = ek,
                    contentLength = seedLen,
                    lastAccessTimeMs = nowMs,
                    parts = emptyList()
                )
            }
            cache.writeIndex(record)
        }
    }
}
