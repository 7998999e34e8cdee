/*
 * Reads and writes upload records through PhotoBackupDbManager to decide which media items are
 * already backed up. Each matched record yields its uniqueKey when set and also a key built from
 * localId and createTime, so records stored under either form still match. saveCompletedRecords
 * writes COMPLETED records whose uniqueKey is the item's modifiedKey, and it falls back to the
 * logged-in uid and machineId when the caller passes null.
 */
package com.welririx.trimphotolib.backup.data.repository

import com.welririx.trimphotolib.bean.UploadStatus
import unnamed.AlbumRef
import unnamed.BackupFileHashCacheDao2
import unnamed.BackupMediaItem
import unnamed.BackupRecordSnapshot
import unnamed.PhotoBackupDbManager
import unnamed.UserSession

class RoomBackupRecordRepository : BackupRecordRepository {

    /**
     * Records are looked up by mediaStoreId for the given uid and machineId, and an empty item
     * list returns before any database call.
     */
    override fun loadMatchedKeys(
        uid: String?,
        machineId: String?,
        mediaItems: List<BackupMediaItem>,
    ): Set<String> {
        if (mediaItems.isEmpty()) return emptySet()
        val matchedRecords = PhotoBackupDbManager.instance.getBackupRecordKeysByMediaIds(
            uid,
            machineId,
            mediaItems.map(BackupMediaItem::mediaStoreId)
        )
        // The capacity of twice the record count covers up to two keys per record.
        return buildSet(matchedRecords.size * 2) {
            matchedRecords.forEach { record ->
                record.uniqueKey?.let { add(it) }
                add(oldUniqueKey(record))
            }
        }
    }

    /**
     * Loads all records of the logged-in user. When nobody is logged in, null uid and machineId
     * are passed on to the query.
     */
    override fun loadRecordSnapshot(): BackupRecordSnapshot {
        val loginInfo = UserSession.loginInfo()
        val records = PhotoBackupDbManager.instance.getBackupRecordKeysByUidAndMachineId(
            loginInfo?.uid,
            loginInfo?.machineId
        )
        return BackupRecordSnapshot(
            matchedUniqueKeys = records.flatMapTo(linkedSetOf()) { record ->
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
        // An explicit argument wins over the login value, and each of the two falls back
        // separately.
        val resolvedUid = uid ?: loginInfo?.uid
        val resolvedMachineId = machineId ?: loginInfo?.machineId
        // The first item per modifiedKey is kept, so one call never inserts two records with the
        // same uniqueKey.
        val models = mediaItems.distinctBy(BackupMediaItem::modifiedKey)
            .map { mediaItem ->
                mediaItem.toCompletedUploadTaskModel(resolvedUid, resolvedMachineId)
            }
        if (models.isEmpty()) return
        PhotoBackupDbManager.instance.batchInsertAtEnd(models)
    }

    /**
     * createTime holds createdAtMillis as a decimal string, which oldUniqueKey later joins with
     * localId when matching.
     */
    private fun BackupMediaItem.toCompletedUploadTaskModel(
        uid: String?,
        machineId: String?,
    ): AlbumRef {
        // localId is the mediaStoreId, which loadMatchedKeys looks records up by; uniqueKey is the
        // modified key the scan matches.
        return AlbumRef(
            localId = mediaStoreId,
            fileName = displayName,
            uploadDir = parentPath,
            size = sizeBytes,
            createTime = createdAtMillis.toString(),
            mediaType = if (isVideo) {
                AlbumRef.MediaKind.VIDEO
            } else {
                AlbumRef.MediaKind.IMAGE
            },
            uploadName = displayName,
            status = UploadStatus.Status.COMPLETED.raw,
            machineId = machineId,
            uid = uid,
            uniqueKey = modifiedKey,
        )
    }

    /**
     * The created key of the record's item, e.g. local id "42" created at "1700" gives "42_1700";
     * a null part becomes "null" in the template.
     */
    private fun oldUniqueKey(record: BackupFileHashCacheDao2.UploadTaskState): String {
        return "${record.localId}_${record.createTime}"
    }
}
