/*
 * Coordinates backup scans: it reads media from the device, compares it with stored backup records
 * and remote hashes, and reports counts and upload candidates. A scan may take a config snapshot
 * from createScanConfig. When it does, the snapshot is checked against the current settings and
 * login through fingerprint before each group or page, and a changed configuration ends the scan
 * as cancelled. scanMediaBatches only counts items with no local record. scanPaged runs each page
 * through filterExistingItems. runFullScan loads all media at once and then diffs it page by page.
 * Progress goes through ProgressThrottle, which drops repeated or too-frequent updates unless
 * forced, and items found on the remote are saved as completed records when they are found.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import com.welririx.trimphotolib.backup.data.repository.ApiBackupRemoteHashChecker
import com.welririx.trimphotolib.backup.data.repository.BackupSettingsRepository
import com.welririx.trimphotolib.backup.data.repository.HashFileBackupFileHashCalculator
import com.welririx.trimphotolib.backup.data.repository.MediaStoreBackupScanner
import com.welririx.trimphotolib.backup.data.repository.MmkvBackupSettingsRepository
import com.welririx.trimphotolib.backup.data.repository.RoomBackupRecordRepository
import com.welririx.trimphotolib.backup.data.repository.ScanBatchOutcome
import com.welririx.trimphotolib.bean.LoginInfo
import java.security.MessageDigest

/**
 * Every collaborator and clock has a default, so callers can swap in their own. batchSize and
 * pageSize are read through resolveBatchSize and resolvePageSize, which fall back to 200 and 20
 * when the value is not positive.
 */
class BackupScanCoordinator(
    val settingsRepository: BackupSettingsRepository = MmkvBackupSettingsRepository(),
    val mediaScanner: MediaStoreBackupScanner = MediaStoreBackupScanner(),
    val recordRepository: RoomBackupRecordRepository = RoomBackupRecordRepository(),
    val diffCalculator: MediaDiffCalculator = MediaDiffCalculator(
        fileHashCalculator = HashFileBackupFileHashCalculator(),
        remoteHashChecker = ApiBackupRemoteHashChecker()
    ),
    val loginInfoProvider: () -> LoginInfo? = { LoginInfoHelper.currentOrPersistedLoginInfo() },
    val scanProgressClockMillis: () -> Long = { SystemClock.elapsedRealtime() },
    val batchSize: Int = 200,
    val pageSize: Int = 20
) {
    // excludedItems holds the input items whose modifiedKey matches no candidate, so it also
    // contains the remote-existing items.
    data class MediaItemsResult(
        val candidates: List<BackupCandidate>,
        val remoteExistingItems: List<BackupMediaItem>,
        val excludedItems: ArrayList<BackupMediaItem>
    )

    // Totals summed over every page that scanPaged processed; processingFailedCount and
    // processingFailedSizeBytes are returned as they were initialised.
    data class PageProcessingResult(
        val scannedCount: Int,
        val candidateCount: Int,
        val remoteExistingCount: Int,
        val processingFailedCount: Int,
        val processingFailedSizeBytes: Long,
        val settleableCount: Int,
        val settleableSizeBytes: Long,
        val scanOutcome: ScanBatchOutcome
    )

    // Captures the settings and login as they are now, so later scans can compare against this
    // snapshot and notice a change made while they run.
    fun createScanConfig(context: Context): BackupScanConfigSnapshot {
        val loginInfo = loginInfoProvider()
        val settings = settingsRepository.readSettings()
        return mediaScanner.createScanConfigSnapshot(
            context,
            settings,
            loginInfo?.uid,
            loginInfo?.machineId
        )
    }

    // Returns true only when the current settings and login hash, with the snapshot's volume names,
    // to the same fingerprint as the settings and login the snapshot was taken with.
    fun isSnapshotCurrent(context: Context, snapshot: BackupScanConfigSnapshot): Boolean {
        val loginInfo = loginInfoProvider()
        val settings = settingsRepository.readSettings()
        return fingerprint(settings, loginInfo?.uid, loginInfo?.machineId, snapshot.volumeNames) ==
            fingerprint(snapshot.settings, snapshot.uid, snapshot.machineId, snapshot.volumeNames)
    }

    // Counts items that have no local record under either key, along with their total size,
    // without hashing or contacting the remote. With a config it scans pages of 5000 and rechecks
    // the snapshot for each group; without one it reads settings and login live.
    suspend fun scanMediaBatches(
        context: Context,
        scanConfig: BackupScanConfigSnapshot?,
        shouldScan: () -> Boolean,
        onProgress: ((ScanProgress) -> Unit)?
    ): ScanPageResult {
        val scanSettings = scanConfig?.settings ?: settingsRepository.readSettings()
        val progressThrottle = ProgressThrottle(
            monotonicClockMillis = scanProgressClockMillis,
            onProgress = onProgress
        )
        // These counters are captured and updated by the onBatch lambda, which the scanner calls
        // once per batch or page.
        var scannedCount = 0
        var unrecordedCount = 0
        var unrecordedSizeBytes = 0L
        var snapshotCurrent = true
        // Handed to the config scanner, so a stale snapshot stops paging as well as skipping the
        // current group.
        val canContinue: () -> Boolean = { snapshotCurrent && shouldScan() }
        val onBatch: suspend (List<BackupMediaItem>) -> Unit = onBatch@{ batch ->
            // Record keys are looked up in groups of 900 items.
            for (group in batch.chunked(900)) {
                if (scanConfig != null) {
                    // Reassigned for every group, so the value after the scan reflects only the
                    // last check.
                    snapshotCurrent = isSnapshotCurrent(context, scanConfig)
                }
                if (!canContinue()) return@onBatch
                // Without a config, the provider's login is used and snapshotCurrent is never cleared.
                val uid = if (scanConfig != null) scanConfig.uid else loginInfoProvider()?.uid
                val machineId = if (scanConfig != null) scanConfig.machineId else loginInfoProvider()?.machineId
                // A group item counts as recorded if either its modifiedKey or its createdKey is
                // among the returned keys.
                val matchedKeys = recordRepository.loadMatchedKeys(uid, machineId, group)
                for (item in group) {
                    if (!matchedKeys.contains(item.modifiedKey) && !matchedKeys.contains(item.createdKey)) {
                        unrecordedCount++
                        unrecordedSizeBytes += item.sizeBytes
                    }
                }
                scannedCount += group.size
                // Progress reports 0 completed and the running unrecorded count as the total; it
                // is marked complete only after the scan ends.
                progressThrottle.onBatchProgressChanged(ScanProgress(0, unrecordedCount, false))
            }
        }
        val outcome = if (scanConfig != null) {
            mediaScanner.scanMediaPages(context, scanConfig, 5000, canContinue) { page -> onBatch(page.items) }
        } else {
            mediaScanner.scanMediaBatchesWithOutcome(
                context,
                scanSettings,
                resolveBatchSize(),
                shouldScan,
                onBatch = onBatch
            )
        }
        // A stale snapshot turns the scanner's result into a cancelled outcome that keeps the
        // scanned count.
        val finalOutcome = if (!snapshotCurrent) ScanBatchOutcome.cancelled(outcome.scannedCount) else outcome
        scannedCount = finalOutcome.scannedCount
        // The completed progress is sent only when the scan finished and the snapshot is still
        // current with scanning still allowed; that progress carries scanCompleted, so it is
        // forced past the throttle.
        if (finalOutcome.isCompleted && canContinue()) {
            progressThrottle.onBatchProgressChanged(ScanProgress(0, unrecordedCount, true))
        }
        // Sends any update that the throttle held back, so the caller always receives the final
        // counts.
        progressThrottle.emitIfChanged(force = true)
        return ScanPageResult(
            scannedCount = scannedCount,
            markSucceededCount = unrecordedCount,
            markSucceededSizeBytes = unrecordedSizeBytes,
            candidateItems = emptyList(),
            scanOutcome = finalOutcome
        )
    }

    // For each page, rechecks the snapshot and, if scanning may continue, runs the page through
    // filterExistingItems. It then adds that page's counts to the totals and passes the result to
    // onPage. A stale page is skipped entirely, and canContinue then stops further paging.
    suspend fun scanPaged(
        context: Context,
        scanConfig: BackupScanConfigSnapshot,
        shouldScan: () -> Boolean,
        onPage: (suspend (MediaItemsResult) -> Unit)?
    ): PageProcessingResult {
        var candidateCount = 0
        var remoteExistingCount = 0
        var processingFailedCount = 0
        var processingFailedSizeBytes = 0L
        var settleableCount = 0
        var settleableSizeBytes = 0L
        var snapshotCurrent = true
        val canContinue: () -> Boolean = { snapshotCurrent && shouldScan() }
        val outcome = mediaScanner.scanMediaPages(
            context,
            scanConfig,
            resolveBatchSize(),
            canContinue
        ) { batch ->
            snapshotCurrent = isSnapshotCurrent(context, scanConfig)
            if (canContinue()) {
                val result = filterExistingItems(ArrayList(batch.items))
                candidateCount += result.candidates.size
                remoteExistingCount += result.remoteExistingItems.size
                // Settleable items are the excluded ones, which are not candidates for upload.
                settleableCount += result.excludedItems.size
                result.excludedItems.forEach { item ->
                    settleableSizeBytes = saturatingAdd(settleableSizeBytes, item.sizeBytes)
                }
                onPage?.invoke(result)
            }
        }
        // The scanned count still comes from the scanner's outcome, even when the scan is marked
        // cancelled.
        val finalOutcome = if (snapshotCurrent) outcome else ScanBatchOutcome.cancelled(outcome.scannedCount)
        return PageProcessingResult(
            scannedCount = outcome.scannedCount,
            candidateCount = candidateCount,
            remoteExistingCount = remoteExistingCount,
            processingFailedCount = processingFailedCount,
            processingFailedSizeBytes = processingFailedSizeBytes,
            settleableCount = settleableCount,
            settleableSizeBytes = settleableSizeBytes,
            scanOutcome = finalOutcome
        )
    }

    // Holds the newest progress in currentProgress and emits it at most once per
    // PROGRESS_UPDATE_INTERVAL_MS unless forced. A held-back value stays in currentProgress, so a
    // later forced call can still send it.
    class ProgressThrottle(
        val monotonicClockMillis: () -> Long,
        val onProgress: ((ScanProgress) -> Unit)?
    ) {
        var currentProgress: ScanProgress? = null
        var lastEmittedProgress: ScanProgress? = null
        var lastEmitTimeMillis: Long? = null

        fun onBatchProgressChanged(progress: ScanProgress) {
            // Clamps the value: completed becomes at least 0 and total at least completed. For
            // example, (5, 3) becomes (5, 5).
            currentProgress = ScanProgress(
                progress.completedCount.coerceAtLeast(0),
                if (progress.totalCount >= progress.completedCount) progress.totalCount else progress.completedCount,
                progress.scanCompleted
            )
            emitIfChanged(force = progress.scanCompleted)
        }

        fun emitIfChanged(force: Boolean) {
            val progress = currentProgress ?: return
            // A value equal to the one last emitted is never sent again, even when forced.
            if (progress == lastEmittedProgress) return
            val now = monotonicClockMillis()
            val lastEmitTime = lastEmitTimeMillis
            // Throttles only when a previous emit exists and the clock has not gone backwards. For
            // example, with the last emit at 1000 ms, a call at 1050 is dropped, while one at 1100
            // or at 900 is sent.
            val shouldThrottleProgressUpdate = lastEmitTime != null &&
                now >= lastEmitTime &&
                now - lastEmitTime < PROGRESS_UPDATE_INTERVAL_MS
            if (!force && shouldThrottleProgressUpdate) return
            lastEmittedProgress = progress
            lastEmitTimeMillis = now
            onProgress?.invoke(progress)
        }
    }

    // Loads the record snapshot and all media in scope, then reports the unrecorded count as the
    // progress total. If shouldStart allows, it sends a preliminary page result. It then diffs the
    // items in pages of resolvePageSize, saving items that already exist on the remote and passing
    // each page's candidates on. Phase timings are logged at the end.
    suspend fun runFullScan(
        context: Context,
        shouldStart: () -> Boolean,
        onProgress: ((ScanProgress) -> Unit)?,
        onPageReady: ((ScanPageResult) -> Unit)?,
        onPageComplete: ((Int) -> Unit)?,
        onCandidate: (suspend (List<BackupCandidate>) -> Unit)?
    ): ScanPageResult {
        val overallStart = SystemClock.elapsedRealtime()
        val scanSettings = settingsRepository.readSettings()

        val snapshotStart = SystemClock.elapsedRealtime()
        val snapshot = recordRepository.loadRecordSnapshot()
        val snapshotCostMs = SystemClock.elapsedRealtime() - snapshotStart

        val progressThrottle = ProgressThrottle(
            monotonicClockMillis = scanProgressClockMillis,
            onProgress = onProgress
        )

        val scanStart = SystemClock.elapsedRealtime()
        val items = mediaScanner.scanMedia(context, scanSettings)
        val scanCostMs = SystemClock.elapsedRealtime() - scanStart

        val filterStart = SystemClock.elapsedRealtime()
        // An item counts as recorded when either of its keys is in the snapshot's matched keys.
        val markedItems = items.count { item ->
            val hasModifiedRecord = snapshot.matchedUniqueKeys.contains(item.modifiedKey)
            val hasCreatedRecord = snapshot.matchedUniqueKeys.contains(item.createdKey)
            hasModifiedRecord || hasCreatedRecord
        }
        val filterCostMs = SystemClock.elapsedRealtime() - filterStart
        val pendingCount = (items.size - markedItems).coerceAtLeast(0)
        // The throttle was just created, so its currentProgress is null here and completedCount is
        // 0.
        val completedCount = progressThrottle.currentProgress?.completedCount ?: 0
        progressThrottle.currentProgress = ScanProgress(
            completedCount.coerceAtLeast(0),
            pendingCount.coerceAtLeast(completedCount),
            false
        )
        progressThrottle.emitIfChanged(force = false)

        // When starting is not allowed, it returns the local-record counts with no candidates and
        // runs no diff.
        if (!shouldStart()) {
            progressThrottle.emitIfChanged(force = true)
            return ScanPageResult(
                scannedCount = items.size,
                allScopeItems = items,
                recordedCompletedItems = items.filter { item ->
                    val hasModifiedRecord = snapshot.matchedUniqueKeys.contains(item.modifiedKey)
                    val hasCreatedRecord = snapshot.matchedUniqueKeys.contains(item.createdKey)
                    hasModifiedRecord || hasCreatedRecord
                },
                markSucceededCount = (items.size - markedItems).coerceAtLeast(0),
                markSucceededSizeBytes = sumUnchangedSize(items, snapshot),
                candidateItems = emptyList()
            )
        }
        // The caller receives the same summary before diffing starts; only candidateItems differs
        // from the final result.
        onPageReady?.invoke(
            ScanPageResult(
                scannedCount = items.size,
                allScopeItems = items,
                recordedCompletedItems = items.filter { item ->
                    val hasModifiedRecord = snapshot.matchedUniqueKeys.contains(item.modifiedKey)
                    val hasCreatedRecord = snapshot.matchedUniqueKeys.contains(item.createdKey)
                    hasModifiedRecord || hasCreatedRecord
                },
                markSucceededCount = (items.size - markedItems).coerceAtLeast(0),
                markSucceededSizeBytes = sumUnchangedSize(items, snapshot),
                candidateItems = emptyList()
            )
        )

        val orderedUniqueCandidates = mutableListOf<BackupMediaItem>()
        var candidateCount = 0
        var processedCount = 0
        val diffStart = SystemClock.elapsedRealtime()
        var diffHashCostMs = 0L
        var diffRemoteCostMs = 0L

        // shouldStart is checked for each chunk, so a refusal skips the remaining chunks, although
        // the loop still walks through them.
        items.chunked(resolvePageSize()).forEach { chunk ->
            if (!shouldStart()) return@forEach

            // The diff reports progress straight into the throttle, starting from the throttle's
            // current value.
            val result = diffCalculator.calculate(
                chunk,
                snapshot,
                progressThrottle.currentProgress,
                progressThrottle::onBatchProgressChanged,
                false
            )
            diffHashCostMs += result.hashCostMs
            diffRemoteCostMs += result.remoteCostMs

            saveCompletedBatch(result.remoteExistingItems)

            // processedCount counts only the items found on the remote, summed over chunks;
            // onPageComplete receives this running total.
            processedCount += result.remoteExistingCount
            onPageComplete?.invoke(processedCount)

            if (result.candidates.isNotEmpty() && shouldStart()) {
                candidateCount += result.candidates.size
                // candidateCount counts every candidate returned, while orderedUniqueCandidates
                // keeps each item once, in the order it was first seen.
                result.candidates.forEach { if (it.item !in orderedUniqueCandidates) orderedUniqueCandidates += it.item }
                if (onCandidate != null) {
                    onCandidate(result.candidates)
                }
            }
        }

        val diffCostMs = SystemClock.elapsedRealtime() - diffStart
        val overallEnd = SystemClock.elapsedRealtime()
        TrimLogger.getInstance().debug(
            "BackupPerfDebug",
            "[BackupPerfDebug] fullScanExecuteCost scannedCount=${items.size} candidates=$candidateCount" +
                " recordSnapshotCostMs=$snapshotCostMs scanCostMs=$scanCostMs localRecordFilterCostMs=$filterCostMs" +
                " diffCostMs=$diffCostMs diffHashCostMs=$diffHashCostMs diffRemoteCostMs=$diffRemoteCostMs" +
                " totalCostMs=${overallEnd - overallStart}"
        )
        // Forces out any progress the diff left held back, before the result is returned.
        progressThrottle.emitIfChanged(force = true)

        return ScanPageResult(
            scannedCount = items.size,
            allScopeItems = items,
            recordedCompletedItems = items.filter { item ->
                val hasModifiedRecord = snapshot.matchedUniqueKeys.contains(item.modifiedKey)
                val hasCreatedRecord = snapshot.matchedUniqueKeys.contains(item.createdKey)
                hasModifiedRecord || hasCreatedRecord
            },
            markSucceededCount = (items.size - markedItems).coerceAtLeast(0),
            markSucceededSizeBytes = sumUnchangedSize(items, snapshot),
            candidateItems = orderedUniqueCandidates,
            candidateCount = candidateCount
        )
    }

    // A synchronous scan that splits the media only by local records, with no remote diff and no
    // progress. markSucceededCount is the number of items without a record.
    fun scanOnce(context: Context): ScanPageResult {
        val scanSettings = settingsRepository.readSettings()
        val snapshot = recordRepository.loadRecordSnapshot()
        val items = mediaScanner.scanMedia(context, scanSettings)
        val candidates = items.filter { item ->
            val hasModifiedRecord = snapshot.matchedUniqueKeys.contains(item.modifiedKey)
            val hasCreatedRecord = snapshot.matchedUniqueKeys.contains(item.createdKey)
            hasModifiedRecord || hasCreatedRecord
        }
        return ScanPageResult(
            scannedCount = items.size,
            allScopeItems = items,
            recordedCompletedItems = candidates,
            markSucceededCount = (items.size - candidates.size).coerceAtLeast(0),
            markSucceededSizeBytes = sumUnchangedSize(items, snapshot),
            candidateItems = emptyList()
        )
    }

    // Loads a fresh record snapshot on every call and diffs the items without progress reporting.
    // Remote-existing items are saved as completed before the result is built.
    suspend fun filterExistingItems(
        items: ArrayList<BackupMediaItem>
    ): MediaItemsResult {
        val snapshot = recordRepository.loadRecordSnapshot()
        val diff = diffCalculator.calculate(items, snapshot, null, null, true)

        saveCompletedBatch(diff.remoteExistingItems)
        // An item is excluded when no candidate has its modifiedKey. For example, with items A, B
        // and C and only B a candidate, A and C are excluded.
        val excludedItems = items.filterNot { item ->
            diff.candidates.any { candidate ->
                candidate.item.modifiedKey == item.modifiedKey
            }
        }
        return MediaItemsResult(
            candidates = diff.candidates,
            remoteExistingItems = diff.remoteExistingItems,
            excludedItems = ArrayList(excludedItems)
        )
    }

    // Sums the sizes of the items whose modifiedKey and createdKey both have no matched record.
    private fun sumUnchangedSize(
        items: List<BackupMediaItem>,
        snapshot: BackupRecordSnapshot
    ): Long {
        var sum = 0L
        items.forEach { item ->
            if (!snapshot.matchedUniqueKeys.contains(item.modifiedKey) &&
                !snapshot.matchedUniqueKeys.contains(item.createdKey)
            ) {
                sum += item.sizeBytes
            }
        }
        return sum
    }

    private fun saturatingAdd(left: Long, right: Long): Long {
        // Checks the headroom before adding. For example, with left = Long.MAX_VALUE - 5 and right
        // = 10, the result is Long.MAX_VALUE.
        return if (Long.MAX_VALUE - left < right) Long.MAX_VALUE else left + right
    }

    private fun saveCompletedBatch(items: List<BackupMediaItem>) {
        // Skips the repository call when there is nothing to save.
        if (items.isEmpty()) return
        recordRepository.saveCompletedRecords(items, null, null)
    }

    private fun resolveBatchSize(): Int {
        // A non-positive batchSize, such as 0 or -1, falls back to 200.
        return batchSize.takeIf { it > 0 } ?: 200
    }

    private fun resolvePageSize(): Int {
        // A non-positive pageSize falls back to 20.
        return pageSize.takeIf { it > 0 } ?: 20
    }

    companion object {
        /**
         * Minimum gap between unforced progress emits, measured on the injected monotonic clock.
         */
        private const val PROGRESS_UPDATE_INTERVAL_MS = 100L

        /** The SHA-256 hex of the settings, account, NAS and volumes a scan runs against. */
        fun fingerprint(
            settings: com.welririx.trimphotolib.backup.data.repository.BackupSettings,
            uid: String?,
            machineId: String?,
            volumeNames: Set<String>,
        ): String {
            // Settings fields become text, with a null start time written as empty, so two
            // settings compare equal exactly when these strings match.
            val sourceSetting = settings.backupSourceSetting
            val autoBackupEnabled = settings.autoBackupEnabled.toString()
            val onlyBackupPhotos = settings.onlyBackupPhotos.toString()
            val backupRule = settings.backupRule.name
            val startFrom = settings.backupStartFromTimestampMillis?.toString() ?: ""
            val sourceType = sourceSetting.mode.name
            // Trailing slashes are dropped so equal folders compare equal; the root stays "/".
            val normalizedPaths = sourceSetting.selectedFolderPaths.map { path ->
                path.trimEnd('/').ifEmpty { "/" }
            }
            val fingerprintSource = listOf(
                autoBackupEnabled,
                onlyBackupPhotos,
                backupRule,
                startFrom,
                sourceType,
                normalizedPaths.distinct().sorted().joinToString("\u001f"),
                sourceSetting.selectedBucketIds.distinct().sorted().joinToString("\u001f"),
                uid ?: "",
                machineId ?: "",
                volumeNames.sorted().joinToString("\u001f")
            ).joinToString("\u001e")
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(fingerprintSource.toByteArray(Charsets.UTF_8))
            // Each of the 32 digest bytes becomes two lowercase hex digits, giving a 64-character
            // string.
            return digest.joinToString("") { byte -> "%02x".format(byte) }
        }
    }
}
