/*
 * Ignores the key and creates a new, empty ConcurrentHashMap on each call.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class MapFactory : Function1<String, ConcurrentHashMap<Any, Any>> {
    override fun invoke(key: String) = ConcurrentHashMap<Any, Any>()
}
