/*
 * Feeds scanned items one by one into a shared pending list and flushes that list in batches
 * through BackupCoordinator.flushPending. For each item it checks the flow policy and the running
 * flag, claims the item's id in the upload registry, then re-checks the policy and scope while
 * holding the coordinator lock. A policy failure closes the registry and throws
 * BackupCancelledException. A stopped flag, a failed claim, a scope mismatch or a failed flush
 * ends the run quietly.
 */
package unnamed

import android.content.Context
import java.util.ArrayList

internal class FlowUploadBatchJob(
    private val coordinator: BackupCoordinator,
    private val context: Context,
    private val settings: BackupSettings,
    private val uploadRegistry: CloseableUploadPathRegistry,
    private val jobId: Long,
    private val isRunning: () -> Boolean,
    private val pendingItems: ArrayList<ScannedAndEnqueued>,
    private val batchSize: Int,
    private val pageRequest: BackupCoordinator.ScanPageRequest?,
    private val scanRequest: BackupCoordinator.ScanRequest,
    private val scanSession: ScanSession,
    private val taskId: Long,
) {

    suspend fun run(items: List<ScannedAndEnqueued>) {
        for (item in items) {
            if (!coordinator.flowPolicy.shouldRun(context, settings)) {
                uploadRegistry.close()
                throw BackupCancelledException(jobId)
            }
            // A stopped flag returns without closing the registry or flushing, so items already in
            // pendingItems stay with the caller.
            if (!isRunning()) return
            if (!coordinator.flowPolicy.shouldRun(context, settings)) {
                uploadRegistry.close()
                throw BackupCancelledException(jobId)
            }
            if (!isRunning()) return
            val albumItem = item.item
            val key = albumItem.id()
            // A failed claim ends the whole run, not just this item, so the remaining items are
            // not examined.
            if (!uploadRegistry.tryAcquire(key)) {
                return
            }
            // Re-validate under the coordinator lock before accepting the item.
            val accepted = synchronized(coordinator.lock) {
                if (!coordinator.flowPolicy.shouldRun(context, settings)) {
                    uploadRegistry.close()
                    throw BackupCancelledException(jobId)
                }
                // The item is accepted only if the job is still in scope for this page and the
                // request's kind equals the state's displayTotalTaskCount.
                if (coordinator.isWithinScope(jobId, pageRequest) &&
                    scanRequest.kind == coordinator.state.value.displayTotalTaskCount
                ) {
                    true
                } else {
                    // A rejected item's key is given back so a later claim for the same id can
                    // succeed.
                    uploadRegistry.release(key)
                    false
                }
            }
            if (!accepted) return
            pendingItems += item
            // With batchSize 3, the third accepted item triggers a flush. Any fewer than three
            // left at the end stay in pendingItems unflushed.
            if (pendingItems.size >= batchSize) {
                val flushed = BackupCoordinator.flushPending(
                    pendingItems,
                    scanSession,
                    coordinator,
                    uploadRegistry,
                    jobId,
                    pageRequest,
                    scanRequest,
                    context,
                    taskId,
                    settings
                )
                if (!flushed) return
            }
        }
    }

}
