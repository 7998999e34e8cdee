/*
 * Copies a key-to-list map into a MultiValueMap sized to the input, or leaves the index null when
 * the map is null or empty.
 */
package unnamed

internal class MapCacheProvider(
    keyToValue: LinkedHashMap<String, List<Any?>>?,
    val filter: (Any?) -> Boolean) : MapCache {

    val groupedIndex: MultiValueMap<String, List<Any?>>?

    init {
        groupedIndex = if (keyToValue == null || keyToValue.isEmpty()) {
            null
        } else {
            val m = MultiValueMap<String, List<Any?>>(keyToValue.size)
            keyToValue.entries.forEach { entry ->
                m[entry.key] = entry.value
            }
            m
        }
    }
}
