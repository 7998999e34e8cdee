/*
 * Finds which local media records have a matching remote photo, by content hash. Records become
 * BackupMediaItem entries, and their cached valid hashes are normalized and grouped so each hash
 * is asked about once. The hashes are sent to remotePhotoLookup in batches, with a delay between
 * batches. Each record is then matched to a remote entry by media type. A failed batch logs the
 * run and throws VerificationFailedException. The clock, logger and delay are constructor
 * parameters with defaults.
 */
package unnamed

import com.welririx.trimphotolib.backup.data.repository.RoomBackupFileHashCacheRepository
import kotlinx.coroutines.delay
import java.io.File

class ReleaseSpaceHashVerifier(
    private val remotePhotoLookup: PhotoHashGrouper = PhotoHashRepository(),
    private val currentTimeMillis: () -> Long = System::currentTimeMillis,
    private val log: (String) -> Unit = { message ->
        AppLoggerServiceFactory.log("Media", message)
    },
    private val delayBetweenBatches: suspend (Long) -> Unit = { delayMs ->
        delay(delayMs)
    }
) {
    // Looks up the cached valid hash of each local media item.
    private val validHashLookup: (List<BackupMediaItem>) -> Map<BackupMediaItem, String> =
        RoomBackupFileHashCacheRepository()::getValidHashMap

    // Returns a map from mediaId to the matched remote info. It is empty when there are no records
    // or no cached hashes. Records with no usable hash or no type match are left out.
    suspend fun verifyHashes(records: ArrayList<LocalMediaRecord>): Map<String, ReleaseSpaceMediaInfo> {
        if (records.isEmpty()) {
            return emptyMap()
        }

        // Keyed by mediaId, so for duplicate ids only the last record is used, the same as in
        // recordsById below.
        val backupMediaByMediaId = records.associate { record ->
            record.mediaId to BackupMediaItem(
                mediaId = record.mediaId,
                mediaPath = record.path,
                displayName = record.displayName,
                sizeBytes = record.sizeBytes,
                dateTakenMs = record.dateTakenMs,
                dateModifiedMs = record.dateModifiedMs,
                generationModified = record.generationModified,
                isVideo = record.mediaType == LocalMediaType.VIDEO,
                relativePath = File(record.path).parent.orEmpty(),
                folderName = File(record.path).parentFile?.name.orEmpty()
            )
        }
        // The result is read back below with the same BackupMediaItem objects used as keys.
        val hashByBackupMedia = validHashLookup(backupMediaByMediaId.values.toList())

        if (hashByBackupMedia.isEmpty()) {
            return emptyMap()
        }

        val startedAtMs = currentTimeMillis()
        val recordsById = records.associateBy { record -> record.mediaId }
        // Hashes are trimmed and lowercased, and blank ones are dropped. For example, " ABC1 "
        // becomes "abc1".
        val verifiedHashQueries = backupMediaByMediaId.mapNotNull { (mediaId, backupMedia) ->
            val validHash = hashByBackupMedia[backupMedia]
                ?.trim()
                ?.lowercase()
                ?.takeIf { hash -> hash.isNotBlank() }
                ?: return@mapNotNull null
            val record = recordsById[mediaId] ?: return@mapNotNull null
            validHash to (mediaId to record)
        }
        // Records sharing a hash end up under one key. For example, two records with hash "abc1"
        // give one key holding two (mediaId, record) pairs.
        val groupedRecordsByHash = verifiedHashQueries.groupBy(
            keySelector = { hashToRecord -> hashToRecord.first },
            valueTransform = { hashToRecord -> hashToRecord.second }
        )
        val remotePhotoByHash = mutableMapOf<String, ReleaseSpaceMediaInfo>()
        // For example, 1,200 distinct hashes give batches of 500, 500 and 200, with a delay before
        // the second and third.
        val hashBatches = groupedRecordsByHash.keys.chunked(approvalBatchSize())
        hashBatches.forEachIndexed { index, hashBatch ->
            if (index > 0) {
                approvalBatchDelayMs().takeIf { delayMs -> delayMs > 0L }?.let { delayMs ->
                    delayBetweenBatches(delayMs)
                }
            }

            when (val groupingResult = remotePhotoLookup.groupByHash(hashBatch)) {
                /**
                 * A failed lookup aborts the whole verification instead of being
                 * treated as a remote miss.
                 */
                PhotoHashGrouper.GroupingResult.Failure -> {
                    // approvalCount counts only the matches from batches that finished before the
                    // failure.
                    logApprovalResult(
                        requestedHashCount = groupedRecordsByHash.size,
                        approvalCount = remotePhotoByHash.size,
                        batchCount = hashBatches.size,
                        success = false,
                        startedAtMs = startedAtMs
                    )
                    throw VerificationFailedException("Failed to confirm release-space media hashes with NAS")
                }

                is PhotoHashGrouper.GroupingResult.Success -> {
                    for (validHash in hashBatch) {
                        // A hash missing from the result gives an empty list, so its records stay
                        // unmatched.
                        val remotePhoto = groupingResult.photosByHash[validHash].orEmpty()
                        for ((mediaId, localRecord) in groupedRecordsByHash[validHash].orEmpty()) {
                            // Prefers a candidate whose type equals "photo" or "video" (ignoring
                            // case) for the local type, then one with a null or blank type, else
                            // none. For example, a local video with candidate types "photo" and ""
                            // matches the "" entry.
                            val matchedRemotePhoto =
                                remotePhoto.takeIf { it.isNotEmpty() }?.let { candidates ->
                                    val expectedMediaType = when (localRecord.mediaType) {
                                        LocalMediaType.IMAGE -> "photo"
                                        LocalMediaType.VIDEO -> "video"
                                    }
                                    candidates.firstOrNull { request -> request.type.equals(expectedMediaType, ignoreCase = true) }
                                        ?: candidates.firstOrNull { request -> request.type.isNullOrBlank() }
                                }
                            // Each mediaId belongs to exactly one hash, so a match is never
                            // overwritten by a later batch.
                            matchedRemotePhoto?.let { remoteMatch -> remotePhotoByHash[mediaId] = remoteMatch }
                        }
                    }
                }
            }
        }

        logApprovalResult(
            requestedHashCount = groupedRecordsByHash.size,
            approvalCount = remotePhotoByHash.size,
            batchCount = hashBatches.size,
            success = true,
            startedAtMs = startedAtMs
        )
        return remotePhotoByHash
    }

    // The elapsed time uses the same injected clock as startedAtMs. The batch size and delay are
    // logged after clamping.
    fun logApprovalResult(
        requestedHashCount: Int,
        approvalCount: Int,
        batchCount: Int,
        success: Boolean,
        startedAtMs: Long
    ) {
        val elapsedMs = currentTimeMillis() - startedAtMs
        log(
            "[释放空间扫描] Hash详情接口确认完成 " +
                "请求Hash数=$requestedHashCount " +
                "确认媒体数=$approvalCount " +
                "批次数=$batchCount " +
                "单批上限=${approvalBatchSize()} " +
                "批次间隔毫秒=${approvalBatchDelayMs()} " +
                "成功=$success " +
                "耗时毫秒=$elapsedMs"
        )
    }

    // Clamped to 1..1000, because chunked throws for a size of zero or less.
    private fun approvalBatchSize(): Int {
        return APPROVAL_BATCH_SIZE.coerceAtLeast(1).coerceAtMost(1_000)
    }

    // Negative values become 0, which the batch loop treats as no delay.
    private fun approvalBatchDelayMs(): Long {
        return APPROVAL_BATCH_DELAY_MS.coerceAtLeast(0L)
    }

    companion object {
        internal const val APPROVAL_BATCH_SIZE = 500
        internal const val APPROVAL_BATCH_DELAY_MS = 200L
    }
}
