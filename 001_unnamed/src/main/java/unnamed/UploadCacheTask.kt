/*
 * Settles an upload's cached entry in the shared task queues according to its status and reports
 * whether it was settled. A request without a cacheKey returns false, and IGNORE_FAIL returns true
 * without touching the queues. FAIL is handled inline under the queues' lock, while every other
 * status goes through taskQueues.settle. When a settle result reports wasTracked,
 * recordAutomaticSettled is launched on the task runner's scope after the lock is released.
 */
package unnamed

import com.welririx.trimphotolib.bean.UploadStatus
import kotlinx.coroutines.launch

class UploadCacheTask(val request: UploadRecords.UploadRequestHolder, val uploadStatus: UploadStatus) :
    () -> Boolean {
    override fun invoke(): Boolean {
        val request = request
        val uploadStatus = uploadStatus

        val key = request.cacheKey ?: return false
        if (uploadStatus.status == UploadStatus.Status.IGNORE_FAIL) {
            return true
        }
        if (uploadStatus.status == UploadStatus.Status.FAIL) {
            val alias = key.alias
            val albumKey = key.albumKey
            val generation = key.generation
            val queues = PhotoUploadHelper.taskQueues
            // The lookups, the removal and the insert into trackedTasks all run while holding
            // queues.lock, so other code that takes that lock never finds the task halfway between
            // the two maps.
            val settled = synchronized(queues.lock) settle@{
                // A task that is no longer pending but already tracked with the same generation is settled as is
                if (queues.findEntry(queues.pendingTasks, alias, albumKey) == null) {
                    val tracked = queues.findEntry(queues.trackedTasks, alias, albumKey)?.value
                    if (tracked != null) {
                        val trackedGeneration = UploadTaskQueues.generationOf(tracked)
                        if (trackedGeneration != null && trackedGeneration == generation) {
                            // The result is built from false together with whether any running or
                            // waiting tasks remain.
                            return@settle UploadTaskQueues.SettleResult(
                                false,
                                queues.runningTasks.isNotEmpty() || queues.waitingTasks.isNotEmpty()
                            )
                        }
                    }
                }
                var removed: TrackedUpload? = null
                // The callback captures the removed pending entry, which is then stored in
                // trackedTasks under keyOf, so a later same-generation lookup takes the
                // already-tracked branch.
                val result = queues.removeMatching(
                    queues.pendingTasks,
                    alias,
                    albumKey,
                    generation,
                    { removed = it },
                    true
                )
                if (result != null) {
                    val element = removed
                    if (element != null) {
                        queues.trackedTasks[UploadTaskQueues.keyOf(element)] = element
                        return@settle result
                    }
                }
                // Reached when no pending entry matched; the FAIL path then returns false.
                null
            }
            if (settled != null) {
                if (settled.wasTracked) {
                    val taskRunner = PhotoUploadHelper.taskRunner
                    taskRunner.scope.launch { taskRunner.recordAutomaticSettled() }
                }
                return true
            }
            return false
        }
        val failed = uploadStatus.status == UploadStatus.Status.FAIL
        val settled = PhotoUploadHelper.taskQueues.settle(
            key.alias,
            key.albumKey,
            key.generation,
            null
        ) ?: return false
        if (failed && settled.wasTracked) {
            val taskRunner = PhotoUploadHelper.taskRunner
            taskRunner.scope.launch { taskRunner.recordAutomaticSettled() }
        }
        return true
    }
}
