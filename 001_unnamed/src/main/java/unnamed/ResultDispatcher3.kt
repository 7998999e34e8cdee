/*
 * Under the holder's lock, either caches the result for one key or evicts that key, as
 * result.shouldCache() decides.
 */
package unnamed

class ResultDispatcher3(
    private val holder: FontCacheScope,
    private val target: FontCacheKey,
) : (FontCacheResult) -> Unit {
    override fun invoke(result: FontCacheResult) {
        synchronized(holder.lock) {
            if (result.shouldCache()) holder.cache.put(target, result) else holder.cache.remove(target)
        }
    }
}
