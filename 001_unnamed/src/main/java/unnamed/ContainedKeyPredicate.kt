/*
 * Matches map entries whose command carries a non-null ticket id contained in the given key set.
 */
package unnamed

private class ContainedKeyPredicate(
    private val keys: Set<String>,
) : (Map.Entry<String, PlaybackCoordinatorCommand>) -> Boolean {
    override fun invoke(entry: Map.Entry<String, PlaybackCoordinatorCommand>): Boolean {
        val ticketId = entry.value.ticketId
        return ticketId != null && keys.contains(ticketId)
    }
}
