/*
 * Holds the scan's shared flag, counters and byte total as Ref boxes, so each page call updates
 * the same objects that its creator passed in.
 */
package unnamed

import android.content.Context
import com.welririx.trimphotolib.backup.data.repository.BackupMediaPage
import kotlin.jvm.internal.Ref

/**
 * Body of the coroutine in `ScanMediaForBackupUseCase.scanLocalScope` that handles
 * each page of local media.
 */
class ScanLocalScopeCoroutine(
    private val storageUnchanged: Ref.BooleanRef,
    private val scanner: BackupScanCoordinator,
    private val context: Context,
    private val scope: BackupSettings2,
    private val shouldContinue: () -> Boolean,
    private val mediaCount: Ref.IntRef,
    private val listener: ProgressThrottle,
    private val photoCount: Ref.IntRef,
    private val totalBytes: Ref.LongRef,
) {
    suspend fun scanPage(page: BackupMediaPage) {
        // Recomputed for each page by building a fresh scan config and comparing its storage key
        // with the scope's.
        this.storageUnchanged.element = (this.scanner.createScanConfig(this.context).storageKey == this.scope.storageKey)
        // The flag is refreshed before this check, so a stopped scan still records the latest
        // storage state but processes no items from the page.
        if (!this.shouldContinue()) {
            return
        }
        BackupScanCoordinator.scanBatchesForSnapshot(
            scope = this.scope,
            storageUnchanged = this.storageUnchanged,
            scanner = this.scanner,
            context = this.context,
            shouldContinue = this.shouldContinue,
            mediaCount = this.mediaCount,
            listener = this.listener,
            photoCount = this.photoCount,
            totalBytes = this.totalBytes,
            batch = page.items,
        )
    }
}
