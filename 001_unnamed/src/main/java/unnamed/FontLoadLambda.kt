/*
 * Resolves a font for a key through the holder's typefaceLoader cache, loading it with
 * TypefaceMapper on a miss.
 */
package unnamed

class FontLoadLambda(private val holder: AppComponentHolder) :
    Function1<FontCacheKey, Any?> {
    override fun invoke(key: FontCacheKey): Any? {
        // The lookup key has its first component set to null, so keys that differ only there share
        // one cache entry.
        val request = FontCacheKey(null, key.family, key.weight, key.style, key.extra)
        val typefaceLoader = holder.typefaceLoader
        val mapper = TypefaceMapper(holder, request)
        synchronized(typefaceLoader.lock) {
            val cached = typefaceLoader.cache.get(request)
            if (cached != null) {
                // An invalid cached entry is removed and a fresh load follows.
                if (cached.isValid()) {
                    return cached.getValue()
                } else {
                    typefaceLoader.cache.remove(request)
                }
            }
        }
        // Loading runs outside the lock, so concurrent callers may load the same font; the next
        // locked block stores only the first valid result.
        val result = try {
            mapper.invoke(ResultDispatcher3(typefaceLoader, request)) as FontLoadResult
        } catch (e: Exception) {
            throw IllegalStateException("Could not load font", e)
        }
        synchronized(typefaceLoader.lock) {
            if (typefaceLoader.cache.get(request) == null && result.isValid()) {
                typefaceLoader.cache.put(request, result)
            }
        }
        // This call's own result is returned even if another entry was already cached.
        return result.getValue()
    }
}
