/*
 * Turns one full media scan into batched or paged delivery for backup. Only scanMedia has to be
 * implemented. scanMediaBatches calls it once, reports the total, and then hands out fixed-size
 * chunks while shouldContinue stays true. The outcome and page variants wrap that loop and call
 * shouldContinue once more afterwards to mark the result as completed or cancelled.
 */
package com.welririx.trimphotolib.backup.data.repository

import android.content.Context
import unnamed.BackupMediaItem
import unnamed.BackupScanConfigSnapshot

interface BackupMediaScanner {
    fun scanMedia(context: Context, settings: BackupSettings): List<BackupMediaItem>

    fun createScanConfigSnapshot(
        context: Context,
        settings: BackupSettings,
        uid: String?,
        machineId: String?
    ): BackupScanConfigSnapshot {
        // Without volume information the snapshot holds no volumes, no generations and time 0.
        return BackupScanConfigSnapshot(
            settings,
            uid,
            machineId,
            emptySet(),
            emptyMap(),
            0L
        )
    }

    suspend fun scanMediaBatches(
        context: Context,
        settings: BackupSettings,
        batchSize: Int,
        shouldContinue: () -> Boolean = { true },
        onTotalCountResolved: ((totalCount: Int) -> Unit)? = null,
        onBatch: suspend (batch: List<BackupMediaItem>) -> Unit
    ): Int {
        // An early stop returns 0 without running scanMedia or the total callback.
        if (!shouldContinue()) {
            return 0
        }

        var totalScannedCount = 0
        // chunked rejects sizes below 1, so zero or negative input falls back to
        // DEFAULT_BATCH_SIZE.
        val safeBatchSize = batchSize.takeIf { it > 0 } ?: DEFAULT_BATCH_SIZE
        // The whole list is loaded before any batch is sent, so the total is known up front.
        val mediaItems = scanMedia(context, settings)

        onTotalCountResolved?.invoke(mediaItems.size)

        // Cancellation is checked before each chunk; with 450 items and size 200, stopping before
        // the third chunk returns 400.
        mediaItems.chunked(safeBatchSize).forEach { batch ->
            if (!shouldContinue()) {
                return totalScannedCount
            }

            totalScannedCount += batch.size
            onBatch(batch)
        }

        return totalScannedCount
    }

    suspend fun scanMediaBatchesWithOutcome(
        context: Context,
        settings: BackupSettings,
        batchSize: Int,
        shouldContinue: () -> Boolean = { true },
        onTotalCountResolved: ((totalCount: Int) -> Unit)? = null,
        onBatch: suspend (batch: List<BackupMediaItem>) -> Unit
    ): ScanBatchOutcome {
        val scanTotalCount = scanMediaBatches(
            context = context,
            settings = settings,
            batchSize = batchSize,
            shouldContinue = shouldContinue,
            onTotalCountResolved = onTotalCountResolved,
            onBatch = onBatch
        )

        // This check runs again after the loop, so a flag that turns false after the last batch
        // still reports cancelled with the full count.
        return if (shouldContinue()) {
            ScanBatchOutcome.completed(scanTotalCount)
        } else {
            ScanBatchOutcome.cancelled(scanTotalCount)
        }
    }

    suspend fun scanMediaPages(
        context: Context,
        config: BackupScanConfigSnapshot,
        pageSize: Int,
        shouldContinue: () -> Boolean = { true },
        onPage: suspend (page: BackupMediaPage) -> Unit
    ): ScanBatchOutcome {
        var scannedMediaCount = 0
        // No total-count callback is passed here; each page wraps one batch of up to pageSize
        // items.
        val scanTotalCount = scanMediaBatches(
            context = context,
            settings = config.settings,
            batchSize = pageSize,
            shouldContinue = shouldContinue
        ) { mediaItems ->
            scannedMediaCount += mediaItems.size
            onPage(BackupMediaPage("", mediaItems))
        }

        return if (shouldContinue()) {
            ScanBatchOutcome.completed(scanTotalCount)
        } else {
            ScanBatchOutcome.cancelled(scanTotalCount)
        }
    }

    companion object {
        const val DEFAULT_BATCH_SIZE = 200
    }
}
