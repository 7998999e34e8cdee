package com.welririx.trimphotolib.backup.data.repository

import com.welririx.trimphotolib.bean.UploadStatus
import unnamed.AlbumRef
import unnamed.BackupFileHashCacheDao2
import unnamed.BackupMediaItem
import unnamed.BackupRecordSnapshot
import unnamed.PhotoBackupDbManager
import unnamed.UserSession

class RoomBackupRecordRepository : BackupRecordRepository {

    override fun loadMatchedKeys(
        uid: String?,
        machineId: String?,
        mediaItems: List<BackupMediaItem>,
    ): Set<String> {
        if (mediaItems.isEmpty()) return emptySet()
        // Records are matched by mediaStoreId only.
        val matchedRecords = PhotoBackupDbManager.getInstance().getBackupRecordKeys(
            uid = uid,
            machineId = machineId,
            mediaIds = mediaItems.map(BackupMediaItem::mediaStoreId)
        )
        // Each record adds its uniqueKey when present plus the legacy uid_machineId key, hence
        // capacity of twice the record count.
        return buildSet(matchedRecords.size * 2) {
            matchedRecords.forEach { record ->
                record.uniqueKey?.let { add(it) }
                add(oldUniqueKey(record))
            }
        }
    }

    /**
     * Without a login, null uid and machineId are passed to the query.
     */
    override fun loadRecordSnapshot(): BackupRecordSnapshot {
        val loginInfo = UserSession.loginInfo()
        val records = PhotoBackupDbManager.getInstance().getBackupRecordKeysByUidAndMachineId(
            uid = loginInfo?.uid,
            machineId = loginInfo?.machineId
        )
        return BackupRecordSnapshot(
            recordKeys = records.flatMapTo(linkedSetOf()) { record ->
                buildSet {
                    record.uniqueKey?.let { add(it) }
                    add(oldUniqueKey(record))
                }
            }
        )
    }

    override fun saveCompletedRecords(
        mediaItems: List<BackupMediaItem>,
        uid: String?,
        machineId: String?,
    ) {
        val loginInfo = UserSession.loginInfo()
        // Explicit arguments take precedence over the current session.
        val resolvedUid = uid ?: loginInfo?.uid
        val resolvedMachineId = machineId ?: loginInfo?.machineId
        // Items sharing a modifiedKey are saved once, the first one winning.
        val models = mediaItems.distinctBy(BackupMediaItem::modifiedKey)
            .map { mediaItem ->
                mediaItem.toCompletedUploadTaskModel(resolvedUid, resolvedMachineId)
            }
        if (models.isEmpty()) return
        PhotoBackupDbManager.getInstance().batchInsertAtEnd(models)
    }

    private fun BackupMediaItem.toCompletedUploadTaskModel(
        uid: String?,
        machineId: String?,
    ): AlbumRef {
        // uniqueKey is set to mediaStoreId, matching the mediaStoreId lookup in loadMatchedKeys.
        return AlbumRef(
            mediaStoreId = mediaStoreId,
            displayName = displayName,
            parentPath = parentPath,
            sizeBytes = sizeBytes,
            createdAtMillis = createdAtMillis.toString(),
            kind = if (isVideo) {
                AlbumRef.MediaKind.VIDEO
            } else {
                AlbumRef.MediaKind.IMAGE
            },
            displayLabel = displayName,
            status = UploadStatus.Status.COMPLETED.raw,
            machineId = machineId,
            uid = uid,
            uniqueKey = mediaStoreId,
            modifiedKey = modifiedKey,
            macVerifyVersion = 1
        )
    }

    /**
     * E.g. uid "u1" and machineId "m1" give "u1_m1"; a null part becomes "null" in the template.
     */
    private fun oldUniqueKey(record: BackupFileHashCacheDao2.UploadTaskState): String {
        return "${record.uid}_${record.machineId}"
    }
}
