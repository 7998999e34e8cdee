/*
 * Passes a non-empty recent-URI list to the store's cleaner, then always calls update with mode,
 * timestamp and key.
 */
package unnamed

class RecentUrisAction(
    val store: ObserverContext,
    val timestamp: Long,
    val mode: Int,
    val key: String?
) : Function1<List<@JvmSuppressWildcards Any>, Unit> {
    override fun invoke(recentUris: List<Any>) {
        if (recentUris.isNotEmpty()) {
            store.cleaner.removeOld(recentUris)
        }
        store.update(mode, timestamp, key)
    }
}
