/*
 * Defines storage for backup upload tasks. Implementations supply the list operations and
 * progress, and the default lookups and pending byte total are computed by scanning getAllTasks.
 */
package com.welririx.trimphotolib.backup.data.repository

import unnamed.BackupProgress
import unnamed.BackupUploadTask
import unnamed.TaskStatus

interface BackupTaskRepository {
    fun addTasks(tasks: List<BackupUploadTask>)
    fun getAllTasks(): List<BackupUploadTask>
    fun replaceTasks(tasks: List<BackupUploadTask>)
    fun updateTaskStatus(uniqueKey: String?, mediaStoreId: String?, status: TaskStatus): BackupUploadTask?
    fun removeTask(
        uniqueKey: String?,
        mediaStoreId: String?,
        expectedGeneration: Long? = null,
    ): BackupUploadTask? = null
    fun removePendingTasksByMediaType(isVideo: Boolean): Int
    fun clearTasks()
    fun getProgress(): BackupProgress

    /**
     * Scans the whole list and returns the first task with this key, or null.
     */
    fun getTask(uniqueKey: String): BackupUploadTask? {
        return getAllTasks().firstOrNull { it.uniqueKey == uniqueKey }
    }

    /**
     * True if any task, whatever its status, refers to this MediaStore item.
     */
    fun hasTaskForMediaStoreId(mediaStoreId: String): Boolean {
        return getAllTasks().any { it.mediaItem.mediaStoreId == mediaStoreId }
    }

    // Sums the sizes of tasks that have not reached a final status.
    fun getPendingUploadBytes(): Long =
        getAllTasks()
            .asSequence()
            .filterNot { task ->
                task.status == TaskStatus.COMPLETED ||
                        task.status == TaskStatus.IGNORED ||
                        task.status == TaskStatus.CANCELED ||
                        task.status == TaskStatus.DELETED
            }
            .sumOf { task -> task.mediaItem.sizeBytes }

}
