/*
 * Builds the image loader's memory cache objects, sized from the device's memory class. The size
 * is a percent of memoryClass, or of largeMemoryClass when the app asks for a large heap, taken in
 * megabytes and turned into bytes. If the ActivityManager lookup fails, the defaults of 0.2 and
 * 256 stay in place.
 */
package unnamed

import android.app.ActivityManager
import android.content.pm.ApplicationInfo

class MemoryCacheLambda(private val builder: ImageLoaderProvider.Builder) : Function0<coil.memory.c_2> {
    override fun invoke(): coil.memory.c_2 {
        val context = builder.context
        // Share of the app's memory class used for the cache; smaller on low-RAM devices
        var percent = 0.2
        try {
            val activityManager = SystemServiceCompat.impl.getSystemService(context, ActivityManager::class.java)!!
            if (activityManager.isLowRamDevice) {
                percent = 0.15
            }
        } catch (e: Exception) {
        }
        val weakMemoryCache = coil.memory.e()
        val maxSize = if (percent > 0.0) {
            var memoryClassMb = 256
            try {
                val activityManager = SystemServiceCompat.impl.getSystemService(context, ActivityManager::class.java)!!
                memoryClassMb = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                    activityManager.largeMemoryClass
                } else {
                    activityManager.memoryClass
                }
            } catch (e: Exception) {
            }
            (percent * memoryClassMb * 1024.0 * 1024.0).toInt()
        } else {
            0
        }
        // Both branches use the same weakMemoryCache that goes into the returned object; only a
        // positive size is passed on to d.
        val strongMemoryCache: coil.memory.f = if (maxSize > 0) {
            coil.memory.d(maxSize, weakMemoryCache)
        } else {
            coil.memory.a(weakMemoryCache)
        }
        return coil.memory.c_2(strongMemoryCache, weakMemoryCache)
    }
}
