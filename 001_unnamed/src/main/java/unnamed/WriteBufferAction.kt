/*
 * Writes one buffer chunk at a file position for a cache task, but only while `taskId` is still
 * active. The write runs under `task.lock` and the file lock, then every thread waiting on
 * `task.waitLock` is woken.
 */
package unnamed

class WriteBufferAction(
    val task: CacheTask, val taskId: Long
) : (Long, ByteArray, Int) -> Unit {

    override operator fun invoke(position: Long, writeBuffer: ByteArray, length: Int) {
        synchronized(task.lock) {
            // A stale task id returns before writing and also before the notify below, so waiters
            // are not woken for it.
            if (!task.isActive(taskId)) {
                return
            }
            // The activity timestamp is updated before the write, still under `task.lock`.
            task.lastActivityAt = System.currentTimeMillis()
            FileLocks.withFileLock(
                task.cacheDirectory,
                task.cacheFileName,
                WriteChunkAction(task, position, writeBuffer, length)
            )
        }
        // `notifyAll` requires holding the monitor, so it runs in its own `synchronized` block
        // after `task.lock` is released.
        synchronized(task.waitLock) {
            (task.waitLock as java.lang.Object).notifyAll()
        }
    }
}
