/*
 * Keeps backup upload tasks in memory, keyed by uniqueKey, and updates progress counters, pending
 * bytes and per-mediaStoreId task counts step by step instead of recounting on each read. Every
 * public method holds the instance lock. Each change to a task subtracts the old task's
 * contribution and adds the new one, so the counters match a full recount of taskMap. The *Locked
 * helpers and applyTaskContribution assume the caller already holds that lock.
 */
package com.welririx.trimphotolib.backup.data.repository

import unnamed.BackupProgress
import unnamed.TaskStatus as BackupTaskStatus
import unnamed.BackupUploadTask
import java.util.concurrent.ConcurrentHashMap

class InMemoryBackupTaskRepository : BackupTaskRepository {
    // 外部可见状态都通过 synchronized 保证一致性，避免任务和统计计数分裂。
    private val taskMap = ConcurrentHashMap<String, BackupUploadTask>()
    /**
     * Reference count of tasks per mediaStoreId, so hasTaskForMediaStoreId is a single map read;
     * an entry is dropped when its count reaches zero.
     */
    private val mediaStoreIdTaskCounts = mutableMapOf<String, Int>()
    private var visibleCount = 0
    private var pendingCount = 0
    private var uploadingCount = 0
    private var completedCount = 0
    private var successCount = 0
    private var failedCount = 0
    private var pendingUploadBytes = 0L

    private fun Int?.orZero(): Int = this ?: 0

    private fun BackupTaskStatus.isFinalState(): Boolean {
        return this == BackupTaskStatus.COMPLETED ||
                this == BackupTaskStatus.IGNORED ||
                this == BackupTaskStatus.FAILED ||
                this == BackupTaskStatus.CANCELED ||
                this == BackupTaskStatus.DELETED
    }

    private fun addMediaStoreIdLocked(mediaStoreId: String) {
        mediaStoreIdTaskCounts[mediaStoreId] = mediaStoreIdTaskCounts[mediaStoreId].orZero() + 1
    }

    private fun removeMediaStoreIdLocked(mediaStoreId: String) {
        val nextCount = mediaStoreIdTaskCounts[mediaStoreId].orZero() - 1
        // A count at or below zero, including removing an id that was never added, removes the
        // entry instead of storing a negative value.
        if (nextCount <= 0) {
            mediaStoreIdTaskCounts.remove(mediaStoreId)
        } else {
            mediaStoreIdTaskCounts[mediaStoreId] = nextCount
        }
    }

    /**
     * Adds (delta = 1) or subtracts (delta = -1) one task's share of every counter, based only on
     * its status. Example: a PENDING task of 5,000 bytes adds 1 to visible and pending, and 5,000
     * to pendingUploadBytes. Moving it to COMPLETED subtracts those amounts, then adds 1 to
     * visible, completed and success, so pendingUploadBytes drops by 5,000.
     */
    private fun applyTaskContribution(task: BackupUploadTask, delta: Int) {
        if (task.status != BackupTaskStatus.CANCELED && task.status != BackupTaskStatus.DELETED) {
            visibleCount += delta
        }
        if (task.status == BackupTaskStatus.PENDING || task.status == BackupTaskStatus.PAUSED) {
            pendingCount += delta
        }
        if (task.status == BackupTaskStatus.QUEUED || task.status == BackupTaskStatus.UPLOADING) {
            uploadingCount += delta
        }
        if (task.status == BackupTaskStatus.COMPLETED ||
            task.status == BackupTaskStatus.IGNORED ||
            task.status == BackupTaskStatus.FAILED
        ) {
            completedCount += delta
        }
        if (task.status == BackupTaskStatus.COMPLETED || task.status == BackupTaskStatus.IGNORED) {
            successCount += delta
        }
        if (task.status == BackupTaskStatus.FAILED) {
            failedCount += delta
        }
        // FAILED and PAUSED tasks still count toward pending bytes; only COMPLETED, IGNORED,
        // CANCELED and DELETED are left out.
        if (task.status != BackupTaskStatus.COMPLETED &&
            task.status != BackupTaskStatus.IGNORED &&
            task.status != BackupTaskStatus.CANCELED &&
            task.status != BackupTaskStatus.DELETED
        ) {
            pendingUploadBytes += task.mediaItem.sizeBytes * delta
        }
    }

    private fun clearTasksLocked() {
        taskMap.clear()
        mediaStoreIdTaskCounts.clear()
        visibleCount = 0
        pendingCount = 0
        uploadingCount = 0
        completedCount = 0
        successCount = 0
        failedCount = 0
        pendingUploadBytes = 0L
    }

    private fun putTaskLocked(task: BackupUploadTask) {
        // Replacing a task under an existing key first removes the old task's counts. Duplicate
        // keys in a batch therefore keep only the last task and are never counted twice.
        val previous = taskMap.put(task.uniqueKey, task)
        if (previous != null) {
            removeMediaStoreIdLocked(previous.mediaStoreId)
            applyTaskContribution(previous, -1)
        }
        addMediaStoreIdLocked(task.mediaStoreId)
        applyTaskContribution(task, 1)
    }

    override fun addTasks(tasks: List<BackupUploadTask>) {
        synchronized(this) {
            tasks.forEach { task ->
                putTaskLocked(task)
            }
        }
    }

    override fun hasTaskForMediaStoreId(mediaStoreId: String): Boolean {
        synchronized(this) {
            return mediaStoreIdTaskCounts[mediaStoreId].orZero() > 0
        }
    }

    override fun replaceTasks(tasks: List<BackupUploadTask>) {
        synchronized(this) {
            clearTasksLocked()
            tasks.forEach { task ->
                putTaskLocked(task)
            }
        }
    }

    override fun getTask(uniqueKey: String): BackupUploadTask? {
        synchronized(this) {
            return taskMap[uniqueKey]
        }
    }

    /**
     * 优先按唯一主键定位任务，找不到时按 mediaStoreId 查找。
     * 已处于终态的任务不会被改回非终态。
     */
    override fun updateTaskStatus(
        uniqueKey: String?,
        mediaStoreId: String?,
        status: BackupTaskStatus
    ): BackupUploadTask? {
        synchronized(this) {
            // A blank or unknown uniqueKey falls back to the first task whose mediaStoreId
            // matches. When several tasks match, ConcurrentHashMap iteration order decides which
            // one comes first.
            val targetKey = uniqueKey
                ?.takeIf { it.isNotBlank() && taskMap.containsKey(it) }
                ?: taskMap.entries
                    .firstOrNull { it.value.mediaStoreId == mediaStoreId }
                ?.key
            if (targetKey == null) {
                return null
            }

            val previous = taskMap[targetKey]
            if (previous == null) {
                return null
            }

            // Allowed when the current status is not final, or when the new status is final too.
            // COMPLETED to UPLOADING is refused and the unchanged task is returned, while FAILED
            // to COMPLETED goes through. The mediaStoreId count is not touched here.
            if (!previous.status.isFinalState() || status.isFinalState()) {
                val updated = previous.withStatus(status)
                taskMap[targetKey] = updated
                applyTaskContribution(previous, -1)
                applyTaskContribution(updated, 1)
                return updated
            }
            return previous
        }
    }

    override fun getAllTasks(): List<BackupUploadTask> {
        synchronized(this) {
            // Returns a new list sorted by modification time, oldest first, not a live view of the
            // map.
            return taskMap.values.sortedBy { it.mediaItem.modifiedAtMillis }
        }
    }

    override fun getProgress(): BackupProgress {
        synchronized(this) {
            return BackupProgress(
                total = visibleCount,
                pending = pendingCount,
                uploading = uploadingCount,
                completed = completedCount,
                success = successCount,
                failed = failedCount
            )
        }
    }

    /**
     * 按剩余待上传字节数。
     */
    override fun getPendingUploadBytes(): Long {
        synchronized(this) {
            return pendingUploadBytes
        }
    }

    /**
     * 移除指定媒体类型中尚未结束的任务。
     *
     * @return 本轮被移除的任务数。
     */
    override fun removePendingTasksByMediaType(isVideo: Boolean): Int {
        val removableStatuses = setOf(
            BackupTaskStatus.PENDING,
            BackupTaskStatus.QUEUED,
            BackupTaskStatus.UPLOADING,
            BackupTaskStatus.PAUSED
        )
        synchronized(this) {
            // Keys are collected first and removed afterwards; the returned count is the number of
            // matched keys.
            val removedKeys = taskMap.entries
                .filter { (_, task) ->
                    task.mediaItem.isVideo == isVideo && task.status in removableStatuses
                }
                .map { (uniqueKey, _) -> uniqueKey }

            removedKeys.forEach { uniqueKey ->
                val previous = taskMap.remove(uniqueKey)
                if (previous != null) {
                    removeMediaStoreIdLocked(previous.mediaStoreId)
                    applyTaskContribution(previous, -1)
                }
            }
            return removedKeys.size
        }
    }

    /**
     * 优先按唯一主键定位任务，找不到时按 mediaStoreId 查找；
     * 指定 expectedGeneration 时仅在代数一致时移除。
     */
    override fun removeTask(
        uniqueKey: String?,
        mediaStoreId: String?,
        expectedGeneration: Long?,
    ): BackupUploadTask? {
        synchronized(this) {
            // Unlike updateTaskStatus, a blank uniqueKey that exists in the map is used as is.
            val targetKey = uniqueKey
                ?.takeIf { taskMap.containsKey(it) }
                ?: taskMap.entries
                    .firstOrNull { (_, task) -> task.mediaStoreId == mediaStoreId }
                    ?.key
                ?: return null

            val target = taskMap[targetKey] ?: return null
            // A generation mismatch leaves the task in place and returns null, the same result as
            // not finding it.
            if (expectedGeneration != null && target.uploadGeneration != expectedGeneration) {
                return null
            }

            // Removes the entry only if the key still maps to this exact task instance.
            val removed = taskMap.remove(targetKey, target)
            if (!removed) {
                return null
            }
            removeMediaStoreIdLocked(target.mediaStoreId)
            applyTaskContribution(target, -1)
            return target
        }
    }

    override fun clearTasks() {
        synchronized(this) {
            clearTasksLocked()
        }
    }
}
