/*
 * Runs one bounded media scan and, if the scan completes while App2 is not busy, updates the
 * backup summary from its result. Whatever the outcome, the summary is dismissed afterwards when
 * the job was created with VISIBLE visibility. Cancellation also triggers that dismissal and is
 * then rethrown.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CancellationException

class RefreshDisabledSummaryJob(
    private val context: Context,
    private val visibility: App2.Visibility,
) {
    suspend fun run() {
        try {
            refreshSummary()
        } catch (cancellation: CancellationException) {
            finishVisibility()
            throw cancellation
        } catch (error: Throwable) {
            error.printStackTrace()
        }
        finishVisibility()
    }

    private suspend fun refreshSummary() {
        val mode = App2.SummaryMode.BOUNDED_SUMMARY
        val result = when (mode) {
            App2.SummaryMode.BOUNDED_SUMMARY -> {
                App2.scanCoordinator.scanMediaBatches(
                    context = context,
                    config = App2.scanCoordinator.createScanConfig(context),
                    progressCallback = ScanProgressCallback(),
                    batchCallback = ScanBatchCallback(),
                )
            }

            App2.SummaryMode.FULL_MEDIA_LIST -> {
                App2.scanCoordinator.scanOnce(context)
            }
        }

        // An incomplete scan leaves the summary unchanged, though run still dismisses it on exit
        // when VISIBLE.
        if (!result.scanOutcome.isCompleted()) {
            return
        }
        if (mode == App2.SummaryMode.FULL_MEDIA_LIST) {
            val remaining = result.allScopeItems.filterNot { scope ->
                result.recordedCompletedItems.any { recorded ->
                    recorded.modifiedKey == scope.modifiedKey
                }
            }.map { it.toBackupItem() }
        }
        if (!App2.isBusy()) {
            // The summary is stamped with the current time as its scan base and with the upload
            // generation of the current session.
            App2.backupCoordinator.updateSummary(
                result = result,
                scanBaseTimestampMs = System.currentTimeMillis(),
                uploadGeneration = App2.backupCoordinator.sessionFlow.value.uploadGeneration,
            )
        }
    }

    private fun finishVisibility() {
        if (visibility == App2.Visibility.VISIBLE) {
            App2.backupCoordinator.dismissSummary()
        }
    }
}
