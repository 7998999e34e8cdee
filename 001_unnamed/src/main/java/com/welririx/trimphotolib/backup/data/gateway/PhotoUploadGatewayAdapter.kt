/*
 * Adapts the shared backup gateway to the shared PhotoUploadHelper state. Pause, retry and resume
 * replace the upload control status, built from the stored only-photos setting; retry and resume
 * then start polling. Submission converts each BackupUploadTask into an AlbumRef carrying a string
 * extras map, optionally resets existing tasks first, and hands the list to an injectable
 * submitter. The default submitter rejects the whole batch if any task lacks uid or machineId,
 * skips tasks already tracked under their key, registers and queues the rest, and returns only
 * those. Accepted tasks are reported back by unique key.
 */
package com.welririx.trimphotolib.backup.data.gateway

import com.welririx.libphoto.model.PictureType
import com.welririx.libphoto.model.TrimMediaInfo
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.backup.data.repository.BackupSettingsRepository
import com.welririx.trimphotolib.backup.data.repository.MmkvBackupSettingsRepository
import com.welririx.trimphotolib.bean.UploadControlStatus
import com.welririx.trimphotolib.bean.UploadPauseReason
import com.welririx.trimphotolib.bean.UploadStatus
import java.util.UUID
import unnamed.AlbumRef
import unnamed.BackupTrigger
import unnamed.BackupUploadTask
import unnamed.DateTimeUtils
import unnamed.PhotoUploadHelper
import unnamed.StringResources
import unnamed.UploadTaskKeyProvider
import unnamed.UserSession
import unnamed.displayPath
import unnamed.showTips

/**
 * 将共享层上传请求转换为既有宿主上传入口。
 */
class PhotoUploadGatewayAdapter(
    private val settingsRepository: BackupSettingsRepository = MmkvBackupSettingsRepository(),
    private val submitPreparedBackupTasks: (List<AlbumRef>, Boolean) -> List<AlbumRef> = { tasks, startImmediately ->
        val queues = PhotoUploadHelper.taskQueues
        if (tasks.isEmpty()) {
            // Empty input returns before the queues are read or changed.
            emptyList()
        } else if (tasks.any { it.uid.isNullOrBlank() || it.machineId.isNullOrBlank() }) {
            // 登录信息不完整时不提交任何任务
            PhotoUploadHelper.showTips(StringResources.getString(R.string.login_info_err))
            // One incomplete task empties the result for the whole batch, including tasks whose
            // uid and machineId are present.
            emptyList()
        } else {
            // The same provider computes the key for the tracked-task lookup and for registration,
            // so a task is checked and registered under one key.
            val keyProvider = UploadTaskKeyProvider()
            // 仅提交队列中尚未登记的任务
            val newTasks = tasks.filter { !queues.trackedTasks.containsKey(keyProvider(it)) }
            for (task in newTasks) {
                // Filtering finishes before any registration, so each new task is registered under
                // its key before the batch is queued.
                queues.register(task, keyProvider(task))
            }
            if (newTasks.isNotEmpty()) {
                // The queue receives a fresh ArrayList copy of the filtered tasks.
                queues.addTasks(ArrayList(newTasks))
                if (startImmediately) {
                    PhotoUploadHelper.startPolling()
                }
                // Only the tasks actually queued are returned, and the gateway turns these into
                // accepted keys.
                newTasks
            } else {
                emptyList()
            }
        }
    }
) : BackupUploadGateway {
    override fun startAutoBackupSession() {
        val controller = PhotoUploadHelper.autoBackupController
        // 每开启一次自动备份会话，代次加一
        val generation = ++controller.generation
        // The uploader is nullable; when it is absent the generation is still incremented, but no
        // backup is started.
        controller.uploader?.startAutoPhotoBackup(generation)
    }

    override fun clearBackupTasks(preserveRecoverableFailures: Boolean) {
        PhotoUploadHelper.reset(preserveRecoverableFailures)
    }

    override fun hasRecoverableFailedTasks(): Boolean {
        // Recoverable failures are judged only by whether the waiting-task collection of the
        // shared queues is non-empty.
        return PhotoUploadHelper.taskQueues.waitingTasks.isNotEmpty()
    }

    // Pause sets isPauseBackup, clears isContinueBackup and maps the trigger to a pause reason;
    // unlike retry and resume, it does not start polling.
    override fun pauseBackup(reason: BackupTrigger) {
        val settings = settingsRepository.readSettings()
        PhotoUploadHelper.updateControlStatus(
            UploadControlStatus(
                isOnlyBackupPhotos = settings.onlyBackupPhotos,
                isPauseBackup = true,
                isContinueBackup = false,
                pauseReason = reason.toLegacyPauseReason()
            )
        )
    }

    // Retry differs from resume only in setting isContinueBackup to true.
    override fun retryFailedTasks() {
        val settings = settingsRepository.readSettings()
        PhotoUploadHelper.updateControlStatus(
            UploadControlStatus(
                isOnlyBackupPhotos = settings.onlyBackupPhotos,
                isPauseBackup = false,
                isContinueBackup = true,
                pauseReason = UploadPauseReason.NONE
            )
        )
        PhotoUploadHelper.startPolling()
    }

    override fun resumeBackup() {
        val settings = settingsRepository.readSettings()
        PhotoUploadHelper.updateControlStatus(
            UploadControlStatus(
                isOnlyBackupPhotos = settings.onlyBackupPhotos,
                isPauseBackup = false,
                isContinueBackup = false,
                pauseReason = UploadPauseReason.NONE
            )
        )
        PhotoUploadHelper.startPolling()
    }

    override fun submitBackupTasks(
        tasks: List<BackupUploadTask>,
        startImmediately: Boolean,
        replaceExistingTasks: Boolean
    ): Set<String> {
        // The early return also skips the reset, so an empty list with replaceExistingTasks true
        // leaves existing tasks in place.
        if (tasks.isEmpty()) {
            return emptySet()
        }
        if (replaceExistingTasks) {
            // Passes false for the flag that clearBackupTasks forwards as
            // preserveRecoverableFailures.
            PhotoUploadHelper.reset(false)
        }
        // Only tasks the submitter accepted are returned, by unique key; ones without a key are skipped, and
        // LinkedHashSet keeps submission order.
        return submitPreparedBackupTasks(
            tasks.map { task -> task.toLegacyBackupTaskModel() },
            startImmediately
        )
            .mapNotNullTo(LinkedHashSet()) { task -> task.uniqueKey }
    }

    // The when has no else branch; MOBILE_NETWORK_RESTRICTED maps to NO_WIFI and NO_ACCESS to
    // NO_AUTH_SPACE, and every other trigger maps to the reason of the same name.
    private fun BackupTrigger.toLegacyPauseReason(): UploadPauseReason {
        return when (this) {
            BackupTrigger.LOW_BATTERY -> UploadPauseReason.LOW_BATTERY
            BackupTrigger.NO_NETWORK -> UploadPauseReason.NO_NETWORK
            BackupTrigger.MOBILE_NETWORK_RESTRICTED -> UploadPauseReason.NO_WIFI
            BackupTrigger.NO_FREE_SPACE -> UploadPauseReason.NO_FREE_SPACE
            BackupTrigger.NO_ACCESS -> UploadPauseReason.NO_AUTH_SPACE
            BackupTrigger.NONE -> UploadPauseReason.NONE
        }
    }

    private fun BackupUploadTask.toLegacyBackupTaskModel(): AlbumRef {
        val loginInfo = UserSession.getLoginInfo()
        val item = mediaItem
        // The UTC ISO-8601 string is computed once and reused for the constructor and the
        // createTime extra.
        val createTime = DateTimeUtils.formatIso8601Utc(item.createdAtMillis)
        // The random UUID prefix makes the upload name different on every conversion, even of the
        // same media item, for example "<uuid>_IMG_1.jpg".
        val uniqueUploadName = "${UUID.randomUUID()}_${item.displayName}"
        // The empty string and NOT_START status are fixed; machineId and uid fall back to the
        // login info only when the task's own value is null, not when it is blank.
        val task = AlbumRef(
            item.mediaStoreId,
            item.displayName,
            "",
            item.sizeBytes,
            createTime,
            if (item.isVideo) AlbumRef.MediaKind.VIDEO else AlbumRef.MediaKind.IMAGE,
            uniqueUploadName,
            UploadStatus.Status.NOT_START.raw,
            machineId ?: loginInfo?.machineId,
            uid ?: loginInfo?.uid,
            item.mediaStoreId,
            uniqueKey
        )
        task.fileHash = fileHash
        // Every extra value is a string: flags are "1" and "0", timestamps are millisecond counts,
        // and the upload generation is stored under the companion key.
        val uploadExtras = hashMapOf(
            "back_up_flag" to "1",
            "takeTime" to item.createdAtMillis.toString(),
            "fileName" to item.displayName,
            "filePath" to toTrimMediaInfo().displayPath(),
            "uploadName" to task.uploadName,
            "createTime" to createTime,
            "machineId" to task.machineId,
            "uid" to task.uid,
            "isCollect" to "0",
            "modifyStamp" to item.modifiedAtMillis.toString(),
            "parentName" to item.parentName,
            EXTRA_UPLOAD_GENERATION to uploadGeneration.toString()
        )
        task.extraInfo = uploadExtras
        return task
    }

    // Used only to derive the filePath extra; video items map to VIDEO and all others to PHOTO.
    private fun BackupUploadTask.toTrimMediaInfo(): TrimMediaInfo {
        val item = mediaItem
        return TrimMediaInfo(
            item.mediaStoreId,
            item.absolutePath,
            item.sizeBytes,
            if (item.isVideo) PictureType.VIDEO else PictureType.PHOTO,
            item.displayName,
            item.parentName,
            item.modifiedAtMillis,
            item.createdAtMillis
        )
    }

    private companion object {
        const val EXTRA_UPLOAD_GENERATION = "backup_upload_generation"
    }
}
