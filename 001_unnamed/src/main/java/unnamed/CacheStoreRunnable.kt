/*
 * When run, puts the value into the owner's cache under keyHolder's current key.
 */
package unnamed

class CacheStoreRunnable(private val owner: CacheOwner, private val keyHolder: KeyHolder, private val value: Describable?) : Runnable {
    override fun run() {
        owner.cache.put(keyHolder.key(), value!!)
    }
}
