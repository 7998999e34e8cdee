/*
 * Serializes work on one cache file across threads. Each absolute path maps to a fair
 * ReentrantLock, and its entry is counted while a caller holds or awaits it. The entry is removed
 * once that count returns to zero.
 */
package unnamed

import java.io.File
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

internal object FileLocks {
    private val mapLock = Any()
    private val lockEntries = HashMap<String, LockEntry>()

    fun <T> withFileLock(cacheDirectory: File, fileName: String, mutation: () -> T): T {
        val key = File(cacheDirectory.absoluteFile, fileName).path
        val entry = synchronized(mapLock) {
            lockEntries.getOrPut(key) { LockEntry() }.apply {
                refCount += 1
            }
        }
        // Waiting happens outside mapLock, so a busy file never stalls callers of other files.
        entry.lock.lock()
        return try {
            mutation()
        } finally {
            entry.lock.unlock()
            synchronized(mapLock) {
                entry.refCount -= 1
                // Removes only the entry this call used, never one stored later under the same
                // key.
                if (entry.refCount == 0 && lockEntries[key] === entry) {
                    lockEntries.remove(key)
                }
            }
        }
    }

    private class LockEntry(
        val lock: ReentrantLock = ReentrantLock(true),
        var refCount: Int = 0
    )
}
