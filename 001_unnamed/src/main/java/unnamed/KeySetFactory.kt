/*
 * Ignores its key and returns a new, empty concurrent set backed by ConcurrentHashMap.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class KeySetFactory : (String) -> Set<String>? {
    override fun invoke(it: String): Set<String>? = ConcurrentHashMap.newKeySet()
}
