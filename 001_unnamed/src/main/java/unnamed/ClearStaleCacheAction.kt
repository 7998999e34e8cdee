/*
 * Evicts one stale cache entry, and does nothing while the registry reports the directory in use
 * for this key. The task row is deleted only after removeStale succeeds, and then the shared
 * removed flag is raised for the caller.
 */
package unnamed

import java.io.File
import kotlin.jvm.internal.Ref

class ClearStaleCacheAction(
    @JvmField val registry: DirectoryCacheRegistry,
    @JvmField val request: DirectoryCacheRegistry.EvictionRequest,
    @JvmField val taskState: FnCacheDatabaseTaskState,
    @JvmField val cache: FnCache,
    @JvmField val store: FnCacheDatabase,
    @JvmField val removed: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        val cacheDirectory: File = request.directory
        val key = taskState.cacheKey
        if (registry.isInUse(cacheDirectory, key)) {
            return
        }

        if (cache.removeStale(taskState.cacheKey)) {
            val ids = setOf(taskState.taskKey)
            // Holding store.lock makes this delete wait for other code that locks the same object.
            synchronized(store.lock) {
                store.deleteTasks(ids)
            }

            removed.element = true
        }
    }
}
