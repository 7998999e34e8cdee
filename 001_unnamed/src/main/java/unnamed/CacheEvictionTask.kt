/*
 * Runs one eviction pass over a cache. It first clears the pending-eviction marker, then defers
 * through scheduleAfter while pendingCount is above zero, an eviction is running or the index is
 * not ready. Otherwise it removes a batch of entries from the index and hands it to runEviction
 * with start, success and failure callbacks. Setting evicting makes any later pass defer at its
 * first check.
 */
package unnamed

class CacheEvictionTask(
    val cache: CacheStore,
    val generation: Long,
) : Runnable {
    override fun run() {
        // Reset before any early return, so every exit leaves both the pending marker and the next
        // eviction time cleared.
        cache.pendingEviction = null
        cache.nextEvictionAt = Long.MAX_VALUE
        val index = cache.index
        if (cache.pendingCount > 0 || cache.evicting || !index.isReady) {
            cache.scheduleAfter(generation)
            return
        }
        val evictBatch = if (index.entries.isEmpty()) {
            emptyList<CacheIndex.Entry>()
        } else {
            // This is a cap, not a minimum, because the loop stops once the batch reaches it: 1
            // when unbounded, 5 on a bounded index's first trim and 20 after that.
            val minEvict = if (!index.bounded) {
                1
            } else if (!index.trimmedOnce) {
                5
            } else {
                20
            }
            val batch = ArrayList<CacheIndex.Entry>()
            var batchBytes = 0L
            val iterator = index.entries.entries.iterator()
            while (iterator.hasNext() && batch.size < minEvict) {
                val entry = iterator.next().value
                // Negative sizes count as zero. Entries of 80 MiB and then 30 MiB give a batch of
                // just the first entry, because 110 MiB passes the limit.
                val sizeBytes = entry.metadata.sizeBytes.coerceAtLeast(0L)
                // A batch holds at least one entry and otherwise stays within 100 MiB.
                if (batch.isNotEmpty() && batchBytes + sizeBytes > 104857600L) {
                    break
                }
                batch.add(entry)
                batchBytes += sizeBytes
                // Entries leave the index as they join the batch, before any eviction has run.
                iterator.remove()
            }
            if (index.bounded) {
                index.trimmedOnce = true
            }
            // Recomputed over the entries that remain. Both become null once the index is empty.
            index.oldestAccess = index.entries.values.minOfOrNull { it.lastAccess }
            index.newestAccess = index.entries.values.maxOfOrNull { it.lastAccess }
            batch
        }
        if (evictBatch.isEmpty()) {
            cache.finish()
            return
        }
        val keys = cache.keyResolver.resolveKeys(evictBatch.map { it.key })
        cache.evicting = true
        cache.runEviction(
            EvictionStartCallback(cache, evictBatch),
            EvictionSuccessCallback(cache, evictBatch, generation, keys),
            EvictionFailureCallback(cache, evictBatch),
        )
    }
}
