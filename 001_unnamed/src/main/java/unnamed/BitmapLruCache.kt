package unnamed

import android.util.LruCache

/** The map markers' pictures by key (soft references: the system may take them back), the last 200 used. */
class BitmapLruCache(@Suppress("UNUSED_PARAMETER") owner: BitmapDescriptorCache) : LruCache<String, Any>(200)
