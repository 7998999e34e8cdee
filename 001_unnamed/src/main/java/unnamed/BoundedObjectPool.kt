/*
 * Fixed-capacity LIFO pool backed by an array stack: release pushes, and acquire pops the newest
 * instance or returns null when the pool is empty. Releasing an already pooled instance throws,
 * and a full pool returns false.
 */
package unnamed

open class BoundedObjectPool<T : Any>(maxSize: Int) : ObjectPool<T> {
    private val pool: Array<Any?>
    private var size = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxSize)
    }

    override fun acquire(): T? {
        return if (size > 0) {
            size--
            val item = pool[size]
            // The slot is cleared so the pool holds no reference to an instance it handed out.
            pool[size] = null
            item as T
        } else {
            null
        }
    }

    override fun release(instance: T): Boolean {
        if (pool.any { it === instance }) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }
}
