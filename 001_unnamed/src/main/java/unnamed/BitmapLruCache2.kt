package unnamed

import android.util.LruCache

class BitmapLruCache2(maxSize: Int) : LruCache<String, BitmapCache.CacheEntry>(maxSize) {
    /**
     * Size is in kilobytes, so maxSize is in kilobytes; recycled bitmaps count as zero.
     */
    override fun sizeOf(key: String, value: BitmapCache.CacheEntry): Int {
        if (value.bitmap.isRecycled) return 0
        return value.bitmap.byteCount / 1024
    }
    /**
     * Called on eviction, removal and replacement, so every dropped entry is released.
     */
    override fun entryRemoved(evicted: Boolean, key: String, oldValue: BitmapCache.CacheEntry, newValue: BitmapCache.CacheEntry?) {
        oldValue.release()
    }
}
