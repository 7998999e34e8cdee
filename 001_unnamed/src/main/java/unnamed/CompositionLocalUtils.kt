/*
 * Builds a fresh local-value map from an array of provided values: the builder starts empty, and
 * each kept entry is combined with the matching default holder before being stored.
 */
package unnamed

object CompositionLocalUtils {
    fun buildProvidedValues(
        values: Array<out ProvidedValue<*>>,
        parentValues: LocalValueMap,
        defaultProviders: LocalValueMap
    ): LocalValueMap {
        val empty = LocalValueMapImpl.Empty
        val newBuilder = LocalValueMapImpl.Builder(empty)
        newBuilder.map = empty

        for (provided in values) {
            val key = provided.a

            // Values that may not override are skipped when the parent already provides them
            if (provided.f || !parentValues.containsKey(key)) {
                // The holder is null when defaultProviders has no entry for this key.
                val holder = defaultProviders[key] as LocalValueHolder?
                val merged = key.a(provided, holder)
                newBuilder.put(key, merged)
            }
        }

        return newBuilder.build()
    }

}
