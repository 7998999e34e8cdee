/*
 * Declares what the shared backup layer calls on a host upload implementation: session start,
 * pause, resume, retry, clearing, and submission returning a set of strings.
 */
package com.welririx.trimphotolib.backup.data.gateway

import unnamed.BackupTrigger
import unnamed.BackupUploadTask

/**
 * 共享层与宿主上传实现之间的边界。
 */
interface BackupUploadGateway {
    fun startAutoBackupSession()
    fun clearBackupTasks(preserveRecoverableFailures: Boolean = false)
    /**
     * The default returns false, so implementations that do not override it never report
     * recoverable failures.
     */
    fun hasRecoverableFailedTasks(): Boolean = false
    fun pauseBackup(reason: BackupTrigger)
    fun retryFailedTasks()
    fun resumeBackup()
    fun submitBackupTasks(
        tasks: List<BackupUploadTask>,
        startImmediately: Boolean = true,
        replaceExistingTasks: Boolean = false
    ): Set<String>
}
