/*
 * Keeps map bitmap descriptors behind soft references in lruCache, so memory pressure can reclaim
 * them. Every method synchronizes on the cache instance, and lookups treat a cleared reference as
 * absent.
 */
package unnamed

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import java.lang.ref.SoftReference

class BitmapDescriptorCache {

    val lruCache = BitmapLruCache(this)

    @Synchronized
    fun contains(key: String): Boolean {
        val weakReference = lruCache[key] as SoftReference<BitmapDescriptor?>?
        var descriptor = weakReference?.get()
        // A cleared reference is removed so the stale entry stops taking space, and a later put
        // starts fresh.
        if (descriptor == null && weakReference != null) {
            lruCache.remove(key)
            return false
        }
        return descriptor != null
    }

    @Synchronized
    fun get(key: String): BitmapDescriptor? {
        val weakReference = lruCache[key] as SoftReference<BitmapDescriptor?>?
        val descriptor = weakReference?.get()
        if (descriptor == null && weakReference != null) {
            lruCache.remove(key)
        }
        return descriptor
    }

    @Synchronized
    fun put(key: String, descriptor: BitmapDescriptor?) {
        // Empty keys are ignored, and a null descriptor is stored but dropped by the next get or
        // contains.
        if (key.isNotEmpty()) {
            lruCache.put(key, SoftReference(descriptor))
        }
    }
}
