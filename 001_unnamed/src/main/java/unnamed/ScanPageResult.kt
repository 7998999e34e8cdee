package unnamed

import com.welririx.trimphotolib.backup.data.repository.ScanBatchOutcome

/**
 * One scan's result: what was scanned, which items already have a backup record, how many (and
 * how large) have none, and the candidates handed on for upload.
 */
data class ScanPageResult(
    val scannedCount: Int,
    val allScopeItems: List<BackupMediaItem> = emptyList(),
    val recordedCompletedItems: List<BackupMediaItem> = emptyList(),
    val markSucceededCount: Int,
    val markSucceededSizeBytes: Long,
    val candidateItems: List<BackupMediaItem>,
    val candidateCount: Int = 0,
    val scanOutcome: ScanBatchOutcome = ScanBatchOutcome.completed(scannedCount),
)
