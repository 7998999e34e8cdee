/*
 * Matches map entries whose PlaybackCoordinatorCommand value has a participantId equal to
 * targetKey.
 */
package unnamed

internal class EntryKeyMatcher(private val targetKey: String) :
    Function1<Map.Entry<*, *>, Boolean> {
    override fun invoke(entry: Map.Entry<*, *>): Boolean {
        return (entry.value as PlaybackCoordinatorCommand).participantId == targetKey
    }
}
