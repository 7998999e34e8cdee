/*
 * Exposes a concurrent map as a lookup function that returns null for absent keys.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class CacheLookupReference(
    private val map: ConcurrentHashMap<String, String>,
) : (String) -> String? {
    override fun invoke(key: String): String? = map[key]
}
