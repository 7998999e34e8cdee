/*
 * Ignores the key and returns a new, empty, thread-safe set backed by ConcurrentHashMap.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class KeySetFactory2 : (String) -> MutableSet<Any?> {
    override fun invoke(key: String): MutableSet<Any?> {
        return ConcurrentHashMap.newKeySet<Any?>()
    }
}
