/*
 * Tracks which cached files are in use through per-file reference counts, and merges eviction
 * requests per directory. A new request submits a task only when that directory's state is not
 * marked running; otherwise it only replaces the pending request for the task to pick up. Both
 * maps are guarded by one lock, and eviction tasks run one after another on a single-thread
 * executor.
 */
package unnamed

import java.io.File
import java.util.concurrent.Executors

internal object DirectoryCacheRegistry {

    private data class EvictionRequest(
        val cacheDirectory: File,
        val maxSizeBytes: Long,
        val maxTaskCount: Int
    )

    private class EvictionState {
        var request: EvictionRequest? = null
        var running: Boolean = false
    }

    private val normalLock = Any()
    private val refCounts = mutableMapOf<String, Int>()
    private val executor = Executors.newSingleThreadExecutor(CacheThreadFactory())
    private val pendingRequests = mutableMapOf<String, EvictionState>()

    fun getKeysInDirectory(cacheDirectory: File): Set<String> {
        val directoryPath = cacheDirectory.absoluteFile.path
        return synchronized(normalLock) {
            // Keeps only direct children: with directory /c, key /c/a yields a, while /c/x/y is
            // skipped.
            refCounts.keys
                .filter { it.startsWith("$directoryPath/") && '/' !in it.removePrefix("$directoryPath/") }
                .map { it.removePrefix("$directoryPath/") }
                .toSet()
        }
    }
    /**
     * Keys use the absolute path, so relative and absolute File objects for the same directory
     * share one count.
     */
    private fun keyOf(cacheDirectory: File, fileKey: String): String {
        return cacheDirectory.absoluteFile.path + "/" + fileKey
    }
    fun acquire(cacheDirectory: File, fileKey: String) {
        synchronized(normalLock) {
            val key = keyOf(cacheDirectory, fileKey)
            refCounts[key] = (refCounts[key] ?: 0) + 1
        }
    }
    /**
     * Returns true once the file is no longer held. A count of 2 drops to 1 and returns false, a
     * count of 1 removes the key and returns true, and an unknown key also returns true.
     */
    fun release(cacheDirectory: File, fileKey: String): Boolean {
        synchronized(normalLock) {
            val key = keyOf(cacheDirectory, fileKey)
            val current = refCounts[key] ?: return true
            if (current <= 1) {
                refCounts.remove(key)
                return true
            }
            refCounts[key] = current - 1
            return false
        }
    }
    fun requestEviction(cacheDirectory: File, maxSizeBytes: Long, maxTaskCount: Int) {
        // A non-positive value for both limits leaves nothing to enforce.
        if (maxSizeBytes <= 0 && maxTaskCount <= 0) return
        val absDir = cacheDirectory.absoluteFile
        val directoryPath = absDir.path
        val request = EvictionRequest(absDir, maxSizeBytes, maxTaskCount)
        val needEnqueue = synchronized(normalLock) {
            val state = pendingRequests.getOrPut(directoryPath) { EvictionState() }
            state.request = request
            if (state.running) {
                false
            } else {
                state.running = true
                true
            }
        }
        // The task is submitted outside the lock, so the executor call never runs while the lock
        // is held.
        if (needEnqueue) {
            executor.execute(FileCacheEvictTask(directoryPath))
        }
    }
    fun isInUse(cacheDirectory: File, fileKey: String): Boolean {
        synchronized(normalLock) {
            return refCounts.containsKey(keyOf(cacheDirectory, fileKey))
        }
    }
}
