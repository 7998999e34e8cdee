package unnamed

import android.os.SystemClock

/**
 * Splits scanned items without a local backup record into those the NAS already holds (same file
 * hash) and the candidates still to upload.
 */
class MediaDiffCalculator(
    private val fileHashCalculator: FileHashCalculator,
    private val remoteHashChecker: HashChecker,
    private val maxConcurrentHashes: Int = 2,
) {
    data class Result(
        val candidates: List<BackupCandidate>,
        val remoteExistingItems: List<BackupMediaItem>,
        val hashCostMs: Long,
        val remoteCostMs: Long,
    ) {
        val remoteExistingCount: Int get() = remoteExistingItems.size
    }

    /**
     * Items whose modified or created key is in the snapshot are skipped. Progress counts the
     * remote-existing items as completed on top of [progress]. When the NAS cannot be asked, every
     * hashed item stays a candidate.
     */
    suspend fun calculate(
        items: List<BackupMediaItem>,
        snapshot: BackupRecordSnapshot,
        progress: ScanProgress?,
        onProgress: ((ScanProgress) -> Unit)?,
        scanCompleted: Boolean,
    ): Result {
        val unrecorded = items.filter { item ->
            item.modifiedKey !in snapshot.matchedUniqueKeys && item.createdKey !in snapshot.matchedUniqueKeys
        }
        if (unrecorded.isEmpty()) return Result(emptyList(), emptyList(), 0L, 0L)
        val hashStart = SystemClock.elapsedRealtime()
        val hashes = fileHashCalculator.calculateFileHashesWithExecutionLimit(unrecorded, maxConcurrentHashes)
        val hashCostMs = SystemClock.elapsedRealtime() - hashStart
        val remoteStart = SystemClock.elapsedRealtime()
        val existing = when (val result = remoteHashChecker.checkExistingHashes(hashes.values.filterNotNull())) {
            is HashChecker.CheckResult.Success -> result.existingHashes
            HashChecker.CheckResult.Failure -> emptySet()
        }
        val remoteCostMs = SystemClock.elapsedRealtime() - remoteStart
        val remoteExisting = unrecorded.filter { item ->
            hashes[item]?.trim()?.lowercase()?.let { it in existing } == true
        }
        val candidates = unrecorded.filterNot { it in remoteExisting }
            .map { item -> BackupCandidate(item, hashes[item]) }
        if (onProgress != null && remoteExisting.isNotEmpty()) {
            val done = (progress?.completedCount ?: 0) + remoteExisting.size
            onProgress(ScanProgress(done, maxOf(progress?.totalCount ?: 0, done), scanCompleted))
        }
        return Result(candidates, remoteExisting, hashCostMs, remoteCostMs)
    }
}
