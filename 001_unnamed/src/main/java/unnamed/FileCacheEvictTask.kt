/*
 * Trims one cache directory's entries for a registry key: it reads the pending eviction request
 * under DirectoryCacheRegistry.lock, evicts outside the lock, then checks the entry again under
 * the lock. If a different request object was posted during eviction, the loop runs again with it.
 * Otherwise the pending entry is removed and the task ends. Eviction walks the store's task sizes
 * in their returned order and deletes files under a per-file lock until both the size limit and
 * the count limit are met.
 */
package unnamed

import kotlin.jvm.internal.Ref

/**
 * 运行中的缓存清理任务。
 */
class FileCacheEvictTask(
    private val key: String
) : Runnable {

    /**
     * 执行缓存清理循环，直到该 key 对应的清理请求不再变化为止。
     */
    override fun run() {
        while (true) {
            // A missing pending entry ends the task at once.
            val request = synchronized(DirectoryCacheRegistry.lock) {
                DirectoryCacheRegistry.pendingRequests[key]?.request
            } ?: return
            try {
                evict(request)
            } catch (throwable: Throwable) {
                TrimLogger.LoggerHolder.getInstance().verbose(
                    "TrimPlayCache",
                    "fncache task eviction failed dir=${request.cacheDirectory.path} error=$throwable"
                )
            }
            val finished = synchronized(DirectoryCacheRegistry.lock) {
                val pending = DirectoryCacheRegistry.pendingRequests[key] ?: return@synchronized true
                // The comparison is by identity, so a newly posted request with equal content
                // still triggers another pass.
                if (pending.request !== request) {
                    return@synchronized false
                }
                DirectoryCacheRegistry.pendingRequests.remove(key)
                true
            }
            if (finished) {
                return
            }
        }
    }

    /**
     * 按当前容量限制清理缓存目录。
     */
    private fun evict(request: DirectoryCacheRegistry.EvictionRequest) {
        val protectedFileNames = DirectoryCacheRegistry.getKeysInDirectory(request.cacheDirectory)
        val cacheStore = CacheStore.Factory.getInstance(request.cacheDirectory)
        val taskSizes = cacheStore.getTaskSizes()
        var totalSize = 0L
        for (taskSize in taskSizes) {
            totalSize += taskSize.cachedSize
        }
        var currentTaskCount = taskSizes.size
        val fnCache = FnCache(request.cacheDirectory)
        for (taskSize in taskSizes) {
            // A limit of zero or below turns that check off; for example maxSizeBytes 100,
            // totalSize 150 and maxTaskCount 0 still evict on size alone.
            val tooLarge = request.maxSizeBytes > 0 && totalSize > request.maxSizeBytes
            val tooMany = request.maxTaskCount > 0 && currentTaskCount > request.maxTaskCount
            if (!tooLarge && !tooMany) {
                return
            }
            // Names returned by getKeysInDirectory are never deleted here, though their sizes stay
            // in the totals.
            if (taskSize.fileName in protectedFileNames) {
                continue
            }
            // The action gets this ref, and totals and count drop only when it is true afterwards,
            // so skipped or failed deletions keep the loop going.
            val deleted = Ref.BooleanRef()
            FileLocks.withFileLock(
                file = request.cacheDirectory,
                fileName = taskSize.fileName,
                action = ClearStaleCacheAction(
                    coordinator = DirectoryCacheRegistry,
                    request = request,
                    taskSize = taskSize,
                    fnCache = fnCache,
                    cacheStore = cacheStore,
                    deleted = deleted
                )
            )
            if (deleted.element) {
                totalSize -= taskSize.cachedSize
                currentTaskCount--
                TrimLogger.LoggerHolder.getInstance().verbose(
                    "TrimPlayCache",
                    "fncache evict task file=${taskSize.fileName} size=${taskSize.cachedSize} totalSize=$totalSize taskCount=$currentTaskCount source=database"
                )
            }
        }
    }
}
