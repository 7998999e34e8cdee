/*
 * Tracks which thumbnail ids are being refreshed and what each id's last finished refresh
 * reported, in process-wide maps. Every access to the four maps happens inside
 * synchronized(refreshingIds), while logging happens outside the lock. markRefreshing gives an id
 * a sequence number, and markCompleted turns that number plus a status into a CompletedRefresh.
 * Most calls first prune entries older than REFRESH_TTL_MS, so an id that never completes stops
 * counting as refreshing after five minutes.
 */
package unnamed

internal object ThumbnailRefreshState {
    /**
     * Only ever incremented, and only under the lock, so each newly marked id gets a larger number
     * than all earlier ones.
     */
    private var idSequence: Long = 0L

    // id -> 开始刷新的时间
    private val refreshingIds = LinkedHashMap<Long, Long>()

    // id -> 刷新版本号
    private val refreshingSequence = LinkedHashMap<Long, Long>()

    // id -> 完成记录
    private val completedRefreshes = LinkedHashMap<Long, CompletedRefresh>()

    // id -> 完成时间
    private val completedTimes = LinkedHashMap<Long, Long>()

    internal const val REFRESH_TTL_MS = 5L * 60 * 1000

    /** Logs [message] about the thumbnail refresh of [ids]. */
    internal fun info(ids: Collection<Long>, message: String) =
        TrimLogger.getInstance().info("ThumbnailRefreshState", "$message ids=$ids")

    internal fun error(ids: Collection<Long>, message: String) =
        TrimLogger.getInstance().error("ThumbnailRefreshState", "$message ids=$ids")

    internal fun markRefreshing(ids: Collection<Number>, reason: String) {
        if (ids.isEmpty()) {
            return
        }
        val currentTime = System.currentTimeMillis()
        // Pruning runs first, so an id whose entry has just expired is treated as new and gets a
        // fresh version.
        val staleIds = synchronized(refreshingIds) {
            val pruned = pruneStaleRefreshing(currentTime)
            ids.forEach {
                val id = it.toLong()
                // An id that is already refreshing keeps its version and only gets a new start
                // time. For example, marking [5] twice keeps version 1, and duplicates within ids
                // behave the same way.
                if (!refreshingIds.containsKey(id)) {
                    refreshingSequence[id] = ++idSequence
                }
                refreshingIds[id] = currentTime
                // Marking an id again drops its older completed record, so getCompletedRefresh
                // cannot return a result from before this refresh.
                completedRefreshes.remove(id)
                completedTimes.remove(id)
            }
            pruned
        }
        staleIds.logStaleRefreshing(reason)
        TrimLogger.getInstance()
            .info("ThumbnailRefreshState", "mark refreshing ids=$ids, reason=$reason")
    }

    internal fun markCompleted(status: Int, allDataId: Long, reason: String) {
        val completed = synchronized(refreshingIds) {
            // If the id is not refreshing (never marked, cleared or pruned), version is null, so
            // nothing is recorded or logged.
            val version = refreshingSequence.remove(allDataId)
            refreshingIds.remove(allDataId)
            val completed = version?.let { CompletedRefresh(it, status) }
            if (completed != null) {
                completedRefreshes[allDataId] = completed
                completedTimes[allDataId] = System.currentTimeMillis()
            }
            pruneCompleted(System.currentTimeMillis())
            completed
        }
        completed?.let {
            TrimLogger.getInstance()
                .info(
                    "ThumbnailRefreshState",
                    "mark completed id=$allDataId status=$status version=${it.version}, reason=$reason"
                )
        }
    }

    /**
     * Drops the refreshing state without writing a completed record, and leaves any existing
     * completed record in place.
     */
    internal fun clearRefreshing(ids: Collection<Number>, reason: String) {
        if (ids.isEmpty()) {
            return
        }
        synchronized(refreshingIds) {
            ids.forEach {
                val id = it.toLong()
                refreshingIds.remove(id)
                refreshingSequence.remove(id)
            }
        }
        TrimLogger.getInstance()
            .info("ThumbnailRefreshState", "clear refreshing ids=$ids, reason=$reason")
    }

    internal fun isRefreshing(allDataId: Long?): Boolean {
        if (allDataId == null) {
            return false
        }
        val currentTime = System.currentTimeMillis()
        val (staleIds, handler) = synchronized(refreshingIds) {
            // Pruning runs before the lookup, so an id marked 300000 ms or more ago reports false.
            pruneStaleRefreshing(currentTime) to refreshingIds.containsKey(allDataId)
        }
        staleIds.logStaleRefreshing(tag = "isRefreshing")
        return handler
    }


    // 清理超时的刷新中记录，返回被清理的 id
    private fun pruneStaleRefreshing(currentTime: Long): MutableCollection<Long?> {
        // Age is compared with >=. An entry started at 1000 and checked at 301000 is exactly at
        // the TTL and is removed.
        val map = refreshingIds.filterValues { currentTime - it >= REFRESH_TTL_MS }
        val mutableKeySet = map.keys.toMutableSet().toList()
        mutableKeySet.forEach {
            refreshingIds.remove(it)
            refreshingSequence.remove(it)
        }
        pruneCompleted(currentTime)
        return mutableKeySet.map { it as Long? }
            .toMutableSet()
    }

    // 清理超时的完成记录
    private fun pruneCompleted(currentTime: Long) {
        val filterValues = completedTimes.filterValues { currentTime - it >= REFRESH_TTL_MS }
        filterValues.keys.forEach {
            completedTimes.remove(it)
            completedRefreshes.remove(it)
        }
    }

    private fun Collection<Long?>.logStaleRefreshing(tag: String) {
        if (isEmpty()) {
            return
        }
        TrimLogger.getInstance()
            .info("ThumbnailRefreshState", "clear stale refreshing ids=$this, reason=$tag")
    }

    internal fun getCompletedRefresh(allDataId: Long?): CompletedRefresh? {
        if (allDataId == null) {
            return null
        }
        return synchronized(refreshingIds) {
            pruneCompleted(System.currentTimeMillis())
            completedRefreshes[allDataId]
        }
    }

    internal fun getStatusOrDefault(allDataId: Long?, defaultStatus: Int?): Int? {
        // Reports 2 while the id is refreshing. Otherwise defaultStatus passes through unchanged,
        // including null.
        return if (isRefreshing(allDataId)) 2 else defaultStatus
    }

    internal data class CompletedRefresh(val version: Long, val status: Int)
}
