/*
 * Holds one backup scan's result; when not passed, candidateCount equals candidateItems.size and
 * scanOutcome is a completed outcome built from scannedCount.
 */
package unnamed

import com.welririx.trimphotolib.backup.data.repository.ScanBatchOutcome

data class BackupScanResult(
    val scannedCount: Int,
    val allScopeItems: List<BackupMediaItem> = emptyList(),
    val recordedCompletedItems: List<BackupMediaItem> = emptyList(),
    val localPendingCount: Int,
    val localPendingSizeBytes: Long,
    val candidateItems: List<Request2>,
    val candidateCount: Int = candidateItems.size,
    val scanOutcome: ScanBatchOutcome = ScanBatchOutcome.completed(scannedCount)
)
