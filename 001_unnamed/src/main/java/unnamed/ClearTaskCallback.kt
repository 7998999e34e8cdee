/*
 * Acts as a no-argument callback that winds down one cache task. It either drops pending writes
 * and deletes the task's files and database rows, or drops them because the sidecar is gone, or
 * flushes them and schedules a metadata write. In every branch it then forces an over-quota
 * eviction.
 */
package unnamed

/** 清理内存缓存并可选删除底层文件。 */
private class ClearTaskCallback(
    private val task: FnCache2.CacheTask,
    private val wholeTask: Boolean,
) : () -> Unit {
    override fun invoke() {
        val skipFlush = task.isEvictable()
        val pending = task.pendingWrites
        val keyAtCall = task.taskKey
        // Files are deleted only when the whole task is being cleared, the task is evictable and
        // its protection has not been released; in the other cases pending data is either
        // discarded with the ranges or flushed.
        val deleteFiles = wholeTask && skipFlush && !task.protectionReleased
        val externallyCleared = !deleteFiles && task.isSidecarMissing()
        if (deleteFiles) {
            pending.clear()
            task.pendingBytes = 0
        } else if (externallyCleared) {
            pending.clear()
            task.pendingBytes = 0
            task.ranges = emptyList()
        } else {
            task.flushPendingWrites()
            task.scheduleMetaWrite(true)
        }
        if (deleteFiles) {
            val taskIndex = task.taskIndex
            val removedFiles = taskIndex.deleteTaskFiles(task.cacheFileName)
            val database = task.database
            val removedTasks = synchronized(database.lock) { database.deleteTasks(setOf(keyAtCall)) }
            task.ranges = emptyList()
            LoggerHolder.instance.verbose(
                "TrimPlayCache",
                "fncache clear wholeTask warmup taskKey=$keyAtCall " +
                    "deletedFiles=$removedFiles deletedDatabaseTasks=$removedTasks",
            )
        } else if (externallyCleared) {
            LoggerHolder.instance.verbose(
                "TrimPlayCache",
                "fncache close keeps externally cleared task removed taskKey=$keyAtCall",
            )
        }
        task.evictOverQuota(force = true)
    }
}
