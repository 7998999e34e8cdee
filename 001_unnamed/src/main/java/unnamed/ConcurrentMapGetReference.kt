/*
 * Returns the map's value for the given key, or null when the key is absent.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class ConcurrentMapGetReference(receiver: ConcurrentHashMap<String, String?>) : Function1<String, String?> {
    private val receiver = receiver

    override fun invoke(p1: String): String? {
        return receiver[p1]
    }
}
