/*
 * Caches a factory's value through a soft reference; if it was collected or is null, the next
 * synchronized call builds it again.
 */
package unnamed

import java.lang.ref.SoftReference

class SoftLazyHolder<T> {
    @Volatile
    @JvmField
    var ref: SoftReference<T?> = SoftReference(null)

    @Synchronized
    fun getOrCreate(factory: () -> T): T {
        ref.get()?.let { return it }
        val value = factory()
        ref = SoftReference(value)
        return value
    }
}
