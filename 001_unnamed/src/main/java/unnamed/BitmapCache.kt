/*
 * Caches decoded bitmaps by string id and recycles each bitmap only when its reference count
 * reaches zero. Every holder gets a CacheEntry, takes a share through acquire (directly or via
 * get) and gives it back with release. The last release recycles the bitmap.
 */
package unnamed

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Bitmap缓存管理类，使用引用计数来安全管理Bitmap的生命周期
 */
class BitmapCache {
    val cache = BitmapEntryLruCache(65536)

    /**
     * 缓存项，包含Bitmap和引用计数
     */
    class CacheEntry(val bitmap: Bitmap) {
        // Starts at 2: one reference held by the cache, one owned by whoever called put.
        val refCount = AtomicInteger(2)
        
        // Increments with a compare-and-set retry loop, so concurrent callers can never raise a
        // count that has already reached zero. Returns null when the entry is dead or its bitmap
        // is recycled.
        fun acquire(): CacheEntry? {
            var current: Int
            do {
                current = refCount.get()
                if (current <= 0 || bitmap.isRecycled) {
                    return null
                }
            } while (!refCount.compareAndSet(current, current + 1))
            return this
        }
        
        // Stops at zero so the count never goes negative. For example, 2 drops to 1 after one
        // release, and the second release reaches 0 and recycles.
        fun release() {
            var current: Int
            do {
                current = refCount.get()
                if (current <= 0) {
                    return
                }
            } while (!refCount.compareAndSet(current, current - 1))
            
            if (current - 1 == 0 && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * 获取缓存项
     */
    fun get(id: String): CacheEntry? {
        val entry = cache.get(id)
        return if (entry != null) {
            // Drops dead entries from the cache. acquire below can still return null if the count
            // falls in between.
            if (entry.refCount.get() <= 0 || entry.bitmap.isRecycled) {
                cache.remove(id)
                null
            } else {
                entry.acquire()
            }
        } else {
            null
        }
    }

    /**
     * 存入缓存项
     */
    fun put(id: String, bitmap: Bitmap): CacheEntry {
        // The caller owns one of the two starting references and must release it.
        val entry = CacheEntry(bitmap)
        cache.put(id, entry)
        return entry
    }
}
