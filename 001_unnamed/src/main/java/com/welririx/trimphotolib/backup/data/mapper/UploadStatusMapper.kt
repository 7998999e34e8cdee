/*
 * Converts the upload status enum into the task status, folding the many upload states into a
 * smaller set. The when has no else branch, so adding an enum entry fails compilation until it is
 * mapped here.
 */
package com.welririx.trimphotolib.backup.data.mapper

import com.welririx.trimphotolib.bean.UploadStatus
import unnamed.TaskStatus

class UploadStatusMapper {
    fun map(status: UploadStatus.Status?): TaskStatus = when (status) {
        // A missing status maps to UNKNOWN rather than throwing.
        null -> TaskStatus.UNKNOWN
        UploadStatus.Status.NOT_START -> TaskStatus.PENDING
        UploadStatus.Status.WAIT -> TaskStatus.QUEUED
        UploadStatus.Status.RUNNING,
        UploadStatus.Status.POST_PROCESSING -> TaskStatus.UPLOADING
        // Network, Wi-Fi, battery and space waits all become PAUSED, so the specific reason is
        // lost after mapping.
        UploadStatus.Status.PAUSE,
        UploadStatus.Status.NOT_NETWORK,
        UploadStatus.Status.WAIT_WIFI,
        UploadStatus.Status.WAIT_BATTERY,
        UploadStatus.Status.WAIT_AUTH_SPACE,
        UploadStatus.Status.WAIT_FREE_SPACE -> TaskStatus.PAUSED
        UploadStatus.Status.COMPLETED -> TaskStatus.COMPLETED
        UploadStatus.Status.FAIL -> TaskStatus.FAILED
        UploadStatus.Status.IGNORE_FAIL -> TaskStatus.IGNORED
        UploadStatus.Status.CANCEL -> TaskStatus.CANCELED
        UploadStatus.Status.DELETE -> TaskStatus.DELETED
    }
}
