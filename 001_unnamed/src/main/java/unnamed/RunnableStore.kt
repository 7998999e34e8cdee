/*
 * Keeps one RunnableEntry per WorkGenerationalId; every read and change runs under a private lock,
 * so lookups, removals and lazy creation never interleave.
 */
package unnamed

/**
 * Thread-safe map of [RunnableEntry] instances keyed by their [WorkGenerationalId].
 */
internal class RunnableStore {
    private val lock = Any()
    private val entries: MutableMap<WorkGenerationalId, RunnableEntry> = mutableMapOf()

    operator fun contains(id: WorkGenerationalId): Boolean = synchronized(lock) {
        entries.containsKey(id)
    }

    fun remove(id: WorkGenerationalId): RunnableEntry? = synchronized(lock) {
        entries.remove(id)
    }

    /**
     * filterKeys builds a separate map first, so removing the matched keys from entries during
     * onEach is allowed; the removed entries are returned.
     */
    fun removeByWorkSpecId(workSpecId: String): List<RunnableEntry> = synchronized(lock) {
        entries
            .filterKeys { it.workSpecId == workSpecId }
            .onEach { (key, _) -> entries.remove(key) }
            .values.toList()
    }

    /**
     * Repeated calls with an equal id return the same entry.
     */
    fun getOrCreate(id: WorkGenerationalId): RunnableEntry = synchronized(lock) {
        entries.getOrPut(id) { RunnableEntry(id) }
    }
}
