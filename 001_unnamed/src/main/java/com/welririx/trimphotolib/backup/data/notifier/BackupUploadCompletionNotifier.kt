/*
 * Declares a suspending call that reports a finished upload and returns its outcome.
 */
package com.welririx.trimphotolib.backup.data.notifier

import com.welririx.trimphotolib.bean.UploadStatus
import unnamed.UploadResult

interface BackupUploadCompletionNotifier {
    suspend fun notifyUploadCompleted(uploadStatus: UploadStatus): UploadResult
}
