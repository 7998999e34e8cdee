/*
 * A callable for seek handling that marks an incomplete HLS cache task as dirty. It finds the play
 * cache for the session and returns false if there is none. If the task is not REUSABLE, it calls
 * invalidateIncompleteTask, reads the task again, and if the task still exists and is not
 * REUSABLE, releases it and saves a DIRTY copy. It returns true only in that last case, and any
 * thrown error is logged and gives false.
 */
package unnamed

/**
 * 回调
 */
class SeekTaskInvalidator(
    val cacheStore: CacheStore,
    val taskInfo: FnCacheHttpProxySession,
) : () -> Boolean {
    override fun invoke(): Boolean =
        try {
            var invalidated = false
            val playCache = cacheStore.playCacheProvider(taskInfo)
            if (playCache != null) {
                val index = playCache.index
                // A missing task also passes this check, because null is not REUSABLE.
                if (index.getHlsTask(taskInfo.taskKey)?.status != CacheStatus.REUSABLE) {
                    cacheStore.invalidateIncompleteTask(taskInfo)
                    // The task is read again so that the check sees the index as it stands after
                    // invalidateIncompleteTask.
                    val task = index.getHlsTask(taskInfo.taskKey)
                    if (task != null && task.status != CacheStatus.REUSABLE) {
                        // The copy adds one to the weak-verify count, so 2 becomes 3, resets
                        // accessScore to 0 and stamps the current time.
                        val dirtyTask = task.copy(
                            status = CacheStatus.DIRTY,
                            lastVerifiedMs = System.currentTimeMillis(),
                            weakVerifyCount = task.weakVerifyCount + 1,
                            accessScore = 0L,
                        )
                        invalidated = true
                        playCache.releaseTask(taskInfo.taskKey)
                        index.saveHlsTask(dirtyTask)
                    }
                    TrimLoggerHelper.logger.verbose(
                        "TrimPlayCache",
                        "fncache http proxy invalidate incomplete task for seek " +
                            "taskKey=${taskInfo.taskKey} invalidated=$invalidated",
                    )
                }
            }
            invalidated
        } catch (error: Throwable) {
            TrimLoggerHelper.logger.verbose(
                "TrimPlayCache",
                "fncache http proxy mark HLS seek failed taskKey=${taskInfo.taskKey} error=$error",
            )
            false
        }
}
