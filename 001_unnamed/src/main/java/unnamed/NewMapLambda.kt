package unnamed

/**
 * Creates an empty map that keeps insertion order.
 */
internal val newLinkedHashMap: () -> Any = { LinkedHashMap<Any?, Any?>() }
