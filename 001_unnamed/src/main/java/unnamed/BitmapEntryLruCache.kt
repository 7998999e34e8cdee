package unnamed

import android.util.LruCache
import java.util.IdentityHashMap

class BitmapEntryLruCache(maxSize: Int) : LruCache<String, BitmapCache.CacheEntry>(maxSize) {
    private val entrySizes = IdentityHashMap<BitmapCache.CacheEntry, Int>()

    /**
     * Size is in kilobytes, so maxSize is in kilobytes; a bitmap already recycled when added counts as zero.
     */
    override fun sizeOf(key: String, value: BitmapCache.CacheEntry): Int {
        synchronized(entrySizes) {
            entrySizes[value]?.let { return it }
            if (value.bitmap.isRecycled) return 0
            val size = value.bitmap.byteCount / 1024
            entrySizes[value] = size
            return size
        }
    }
    /**
     * Called on eviction, removal and replacement, so every dropped entry is released.
     */
    override fun entryRemoved(evicted: Boolean, key: String, oldValue: BitmapCache.CacheEntry, newValue: BitmapCache.CacheEntry?) {
        synchronized(entrySizes) { entrySizes.remove(oldValue) }
        oldValue.release()
    }
}
