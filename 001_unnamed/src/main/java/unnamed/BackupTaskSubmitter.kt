/*
 * Turns backup candidates into PENDING upload tasks and records them in the in-memory repository,
 * either appended or as a full replacement. It then hands the tasks to the upload gateway and
 * reconciles the repository with the keys the gateway accepts: rejected tasks are marked FAILED or
 * removed, and accepted ones may be marked QUEUED. Any exception rolls back every task of the
 * call. The failure is then rethrown with a flag that tells whether the gateway submission had
 * begun.
 */
package unnamed

import com.welririx.trimphotolib.backup.data.gateway.BackupUploadGateway
import com.welririx.trimphotolib.backup.data.repository.InMemoryBackupTaskRepository

internal class BackupTaskSubmitter(
    private val taskRepository: InMemoryBackupTaskRepository,
    private val gateway: BackupUploadGateway,
) {
    /**
     * acceptedTaskKeys holds only keys that were both requested and returned by the gateway, and
     * rejectedTaskKeys holds the requested keys outside that set, so the two never overlap.
     */
    data class SubmitResult(
        val progress: BackupProgress,
        val acceptedTaskCount: Int,
        val acceptedTaskKeys: Set<String>,
        val rejectedTaskKeys: Set<String>,
    )

    fun submitTasks(
        candidates: List<BackupCandidate>,
        uploadGeneration: Long,
        appendTasks: Boolean,
        autoBackup: Boolean,
        queueAccepted: Boolean,
        uid: String,
        machineId: String,
        keepRejectedTasks: Boolean,
        useVideoTranscodePolicy: Boolean,
    ): SubmitResult {
        /**
         * Each candidate becomes one task keyed by its modifiedKey, with createdKey kept as the
         * legacy key.
         */
        val taskList =
            candidates.map { candidate ->
                val mediaItem = candidate.item
                BackupUploadTask(
                    mediaItem = mediaItem,
                    mediaStoreId = mediaItem.mediaStoreId,
                    uniqueKey = mediaItem.modifiedKey,
                    legacyUniqueKey = mediaItem.createdKey,
                    fileHash = candidate.fileHash,
                    uid = uid,
                    machineId = machineId,
                    uploadGeneration = uploadGeneration,
                    status = TaskStatus.PENDING,
                )
            }
        // Set once the tasks have been handed over to the runtime monitor.
        var submitted = false
        try {
            if (appendTasks) {
                taskRepository.addTasks(taskList)
            } else {
                taskRepository.replaceTasks(taskList)
            }
            // An empty list still goes through replaceTasks when not appending, which empties the
            // repository; the gateway is then never contacted and zero counts are returned.
            if (taskList.isEmpty()) {
                return SubmitResult(taskRepository.getProgress(), 0, emptySet(), emptySet())
            }

            // Gateway-side tasks are cleared only when an auto backup replaces the whole task set.
            if (autoBackup && !appendTasks) {
                gateway.clearBackupTasks(useVideoTranscodePolicy)
            }

            if (autoBackup) {
                gateway.startAutoBackupSession()
            }

            // The flag turns true just before submitBackupTasks, so a failure inside that call is
            // reported as submitted, while failures while clearing or starting the session are
            // not.
            submitted = true
            // Replacement is allowed only for a manual, non-append submission.
            val allowReplacement = !appendTasks && !autoBackup
            val acceptedTaskKeys =
                gateway.submitBackupTasks(
                    taskList,
                    queueAccepted,
                    allowReplacement,
                )
            val requestedTaskKeys = taskList.mapTo(mutableSetOf()) { it.uniqueKey }
            // Keys the gateway returns that were never requested are dropped; for example,
            // requested {a,b,c} and returned {b,c,x} give accepted {b,c} and rejected {a}.
            val intersectedTaskKeys = acceptedTaskKeys.intersect(requestedTaskKeys)
            val rejectedTaskKeys = requestedTaskKeys - intersectedTaskKeys
            if (intersectedTaskKeys.isEmpty()) {
                taskList.forEach { task ->
                    taskRepository.updateTaskStatus(
                        task.uniqueKey,
                        task.mediaStoreId,
                        TaskStatus.FAILED,
                    )
                }
            }
            // When nothing was accepted, every key is rejected and the branch above has already
            // failed them all, so this branch handles only partial acceptance.
            if (intersectedTaskKeys.isNotEmpty() && rejectedTaskKeys.isNotEmpty()) {
                val rejectedTasks =
                    taskList.filter { task -> task.uniqueKey in rejectedTaskKeys }
                rejectedTasks.forEach { task ->
                    taskRepository.updateTaskStatus(
                        task.uniqueKey,
                        task.mediaStoreId,
                        TaskStatus.FAILED,
                    )
                }
            }
            // Without keepRejectedTasks, rejected tasks are removed from the repository instead of
            // staying FAILED.
            if (!keepRejectedTasks) {
                val rejectedTasks =
                    taskList.filter { task -> task.uniqueKey in rejectedTaskKeys }
                rejectedTasks.forEach { task ->
                    taskRepository.removeTask(task.uniqueKey, task.mediaStoreId, task.uploadGeneration)
                }
            }
            // Accepted tasks move to QUEUED only when queueAccepted is set; otherwise they stay
            // PENDING.
            if (queueAccepted && intersectedTaskKeys.isNotEmpty()) {
                taskList.forEach { task ->
                    if (task.uniqueKey in intersectedTaskKeys) {
                        taskRepository.updateTaskStatus(
                            task.uniqueKey,
                            task.mediaStoreId,
                            TaskStatus.QUEUED,
                        )
                    }
                }
            }
            return SubmitResult(
                progress = taskRepository.getProgress(),
                acceptedTaskCount = intersectedTaskKeys.size,
                acceptedTaskKeys = intersectedTaskKeys,
                rejectedTaskKeys = rejectedTaskKeys,
            )
        } catch (submissionError: Throwable) {
            // Each removal is wrapped in runCatching so that one failing removal neither stops the
            // rest nor replaces the original error.
            taskList.forEach { task ->
                runCatching {
                    taskRepository.removeTask(task.uniqueKey, task.mediaStoreId, task.uploadGeneration)
                }
            }
            throw BackupSubmitException(submissionError, submitted)
        }
    }
}
