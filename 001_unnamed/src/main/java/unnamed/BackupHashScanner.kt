/*
 * Turns a list of media items into upload candidates in three passes: it drops items whose unique
 * key or created key is already in the local record snapshot, hashes the rest, then asks the
 * remote checker which hashes already exist. Items with a blank or missing hash, and items the
 * server already holds, count as completed. Progress goes to the callback after hashing and again
 * after the remote check. The returned Result carries the candidates plus counts, sizes and
 * timings for each stage.
 */
package unnamed

import com.welririx.trimphotolib.backup.data.repository.ApiBackupRemoteHashChecker
import com.welririx.trimphotolib.backup.data.repository.HashFileBackupFileHashCalculator
import java.util.Locale

/**
 * 扫描服务：执行备份图片扫描、哈希计算与服务端哈希查询。
 *
 * 该扫描器只负责输出候选集合和扫描进度。
 */
class BackupHashScanner(
    val fileHashCalculator: HashFileBackupFileHashCalculator,
    val remoteHashChecker: ApiBackupRemoteHashChecker,
    val log: (tag: String, message: String) -> Unit
) {
    data class Result(
        /** 待上传的候选列表（通过哈希去重过滤后）。 */
        val candidates: List<UploadItem>,
        /** 扫描阶段完成后的最新进度快照。 */
        val progress: ScanProgress,
        /** 本地哈希耗时，单位：毫秒。 */
        val hashCostMillis: Long,
        /** 服务端哈希查询耗时，单位：毫秒。 */
        val remoteCheckCostMillis: Long,
        /** 本地指纹命中数量。 */
        val localRecordMatchedCount: Int,
        /** 服务端返回已存在数量。 */
        val remoteExistingCount: Int,
        /** 服务端返回已存在的条目列表。 */
        val remoteExistingItems: List<BackupMediaItem>,
        val invalidHashCount: Int,
        val invalidHashSizeBytes: Long
    )

    /**
     * progress is the snapshot to continue from; when it is null, counting starts at zero with the
     * item count as the total. remoteExistingCountIsFinal only decides whether the reported total
     * leaves out the locally matched items.
     */
    suspend fun scanCandidates(
        allItems: List<BackupMediaItem>,
        recordSnapshot: BackupRecordSnapshot,
        progress: ScanProgress?,
        onProgress: ((ScanProgress) -> Unit)?,
        remoteExistingCountIsFinal: Boolean
    ): Result {
        val hashStart = System.currentTimeMillis()
        val total = progress?.totalCount ?: allItems.size
        val startCompleted = progress?.completedCount ?: 0
        val currentCompleted = startCompleted

        // 空结果时仍需要快速返回一份可消费状态。
        if (allItems.isEmpty()) {
            // With no items, a given progress is reported and returned unchanged; a null progress
            // yields ScanProgress(0, 0, false) and no callback.
            if (progress != null) {
                onProgress?.invoke(progress)
            }
            val nextProgress = progress ?: ScanProgress(currentCompleted, total, false)
            return Result(
                candidates = emptyList(),
                progress = nextProgress,
                hashCostMillis = 0L,
                remoteCheckCostMillis = 0L,
                localRecordMatchedCount = 0,
                remoteExistingCount = 0,
                remoteExistingItems = emptyList(),
                invalidHashCount = 0,
                invalidHashSizeBytes = 0L
            )
        }

        var localRecordMatchedCount = 0
        /**
         * Items found in the snapshot by either key are counted and skipped before hashing, so
         * they never reach the remote query or the candidates.
         */
        val shouldHashItems = allItems.filterNot { item ->
            val unique = item.uniqueKey
            val matched = recordSnapshot.matchedUniqueKeys.contains(unique) ||
                recordSnapshot.matchedUniqueKeys.contains(item.createdUniqueKey)
            if (matched) {
                localRecordMatchedCount++
            }
            matched
        }
        /**
         * Only the unmatched items are hashed; the map is read by item, and an item missing from
         * it is treated like a blank hash below.
         */
        val hashByUri = fileHashCalculator.calculateFileHashesWithExecutionLimit(shouldHashItems, 1)

        val invalidHashEntries = shouldHashItems.filter { item ->
            hashByUri[item].isNullOrBlank()
        }
        val invalidHashCount = invalidHashEntries.size
        /**
         * Negative sizes count as zero and the sum saturates at Long.MAX_VALUE instead of
         * wrapping, e.g. acc = MAX - 5 plus size 10 gives MAX.
         */
        val invalidHashSizeBytes = invalidHashEntries.fold(0L) { acc, item ->
            val size = item.sizeBytes.coerceAtLeast(0L)
            if (Long.MAX_VALUE - acc >= size) acc + size else Long.MAX_VALUE
        }

        /**
         * Pairs each item with its non-blank hash; invalid items are left out here and are counted
         * as completed later.
         */
        val itemsWithHash = shouldHashItems.mapNotNull { item ->
            hashByUri[item]
                ?.takeIf { it.isNotBlank() }
                ?.let { item to it }
        }
        val hashCostMillis = System.currentTimeMillis() - hashStart

        // 哈希阶段完成后的进度，总数可扣除本地已命中的条目。
        val scanProgress = ScanProgress(
            completedCount = startCompleted,
            totalCount = if (remoteExistingCountIsFinal) total - localRecordMatchedCount else total,
            scanCompleted = false
        )
        /**
         * Example: a total of 10 with 3 local matches is reported as 7 when
         * remoteExistingCountIsFinal is true and as 10 otherwise; completed stays at the starting
         * value.
         */
        onProgress?.invoke(scanProgress)

        val remoteCheckStart = System.currentTimeMillis()
        val remoteCheckResult = remoteHashChecker.checkExistingHashes(itemsWithHash.map { it.second })
        val remoteCheckCostMillis = System.currentTimeMillis() - remoteCheckStart
        /**
         * A failed query is treated as no hash existing remotely, so every hashed item becomes a
         * candidate.
         */
        val remoteExistingHashes = when (remoteCheckResult) {
            is HashChecker.CheckResult.Success -> remoteCheckResult.existingHashes
            HashChecker.CheckResult.Failure -> emptySet()
        }
        val remoteExistingItems = itemsWithHash.filter { (_, hash) ->
            isHashInSet(hash, remoteExistingHashes)
        }.map { (item, _) -> item }
        val filteredByHashCount = remoteExistingItems.size

        val toUpload = itemsWithHash
            .filterNot { (_, hash) -> isHashInSet(hash, remoteExistingHashes) }
            .map { (item, hash) -> UploadItem(item = item, hash = hash) }

        /**
         * On success the log lists only the candidates; on failure it lists every hashed item that
         * was sent to the query.
         */
        val querySucceeded = remoteCheckResult is HashChecker.CheckResult.Success
        val queryStatus = if (querySucceeded) "success" else "failure"
        val loggedItems = if (querySucceeded) {
            toUpload.map { it.item to it.hash }
        } else {
            itemsWithHash
        }
        if (loggedItems.isNotEmpty()) {
            val itemsText = loggedItems
                .joinToString(
                    separator = " | ",
                    prefix = "[",
                    postfix = "]"
                ) { (item, _) ->
                    "${item.fileName}:${item.uniqueKey}"
                }
            log(
                "BackupScanDiagnostic",
                "[BackupHashExistBatch] queryStatus=$queryStatus, queryInputCount=${itemsWithHash.size}, remoteHashReturnedCount=${remoteExistingHashes.size}, remoteExistingCount=$filteredByHashCount, candidateCount=${toUpload.size}, items=$itemsText"
            )
        }
        /**
         * Completed advances by the invalid-hash items and the remote-existing items, e.g. 2 + 1
         * invalid + 4 existing gives 7; an Int overflow yields Int.MIN_VALUE instead of throwing.
         */
        val completedCount = try {
            Math.addExact(
                Math.addExact(
                    scanProgress.completedCount,
                    invalidHashCount
                ),
                filteredByHashCount
            )
        } catch (e: ArithmeticException) {
            Int.MIN_VALUE
        }
        val nextProgress = ScanProgress(
            completedCount = completedCount,
            totalCount = scanProgress.totalCount,
            scanCompleted = scanProgress.scanCompleted
        )
        onProgress?.invoke(nextProgress)
        return Result(
            candidates = toUpload,
            progress = nextProgress,
            hashCostMillis = hashCostMillis,
            remoteCheckCostMillis = remoteCheckCostMillis,
            localRecordMatchedCount = localRecordMatchedCount,
            remoteExistingCount = filteredByHashCount,
            remoteExistingItems = remoteExistingItems,
            invalidHashCount = invalidHashCount,
            invalidHashSizeBytes = invalidHashSizeBytes
        )
    }

    companion object {
        /**
         * 判断该哈希是否存在于已知远端存在集合中。
         * 先标准化为小写哈希字符串，避免大小写差异导致漏判。
         */
        @JvmStatic
        fun isHashInSet(hash: String?, existingHashSet: Set<String>): Boolean {
            // Only the input is trimmed and lowercased; set entries are compared as given, so '
            // ABC ' matches 'abc' but not 'ABC'.
            if (hash.isNullOrBlank()) return false
            return hash.trim().lowercase(Locale.ROOT) in existingHashSet
        }
    }
}
