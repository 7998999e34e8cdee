package unnamed

/**
 * A predicate for filtering stale entries from a map based on a reference time.
 *
 * @param referenceTime The reference time for calculating entry staleness.
 */
internal class StaleEntryPredicate(
    private val referenceTime: Long
) : Function1<Map.Entry<*, *>, Boolean> {

    /**
     * Checks whether the entry should be considered stale.
     *
     * @param entry A key-value pair in the map
     * @return true if the entry is stale; false otherwise
     */
    override fun invoke(entry: Map.Entry<*, *>): Boolean {
        // Values must be Long timestamps; any other type throws ClassCastException.
        val timestamp = entry.value as Long
        val expirationTime = referenceTime - timestamp
        // With referenceTime 1000, timestamp 499 is stale (501 > 500) and 500 is not.
        return expirationTime > 500L
    }
}
