/*
 * Wraps one cache entry's removal as a deferred no-argument function.
 */
package unnamed

class CacheDeleteAction(
    private val cacheManager: CacheManager,
    private val entry: CacheEntry,
) : () -> Unit {
    override fun invoke() {
        cacheManager.remove(entry)
    }
}
