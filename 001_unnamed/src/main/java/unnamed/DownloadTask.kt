/*
 * Fills the byte range from start to end of a CacheTask by repeatedly resuming at the first
 * unfilled gap. It stops when no gap remains, an error block covers the remainder, the generation
 * is superseded, or a failure is not retried. Failures are classified; non-network ones are
 * recorded as block errors, and retriable ones sleep and loop. Gap and error lookups run under
 * stateLock. On exit, the still-active generation clears the downloader's active fields and
 * flushes writes, and completionMonitor waiters are woken.
 */
package unnamed

import java.util.Locale

class DownloadTask(
    private val downloader: CacheTask,
    private val start: Long,
    private val end: Long,
    private val reason: String,
    private val generation: Long,
) : Runnable {
    override fun run() {
        // Last reported progress, used only in the exhausted log message.
        var offset = start
        // Starts at -1 so the first failure, at any offset from 0 up, counts as progress.
        var lastFailureOffset = -1L
        var retryCount = 0
        var failureCount = 0
        var fillCompleted = false
        // Set when the range cannot be filled; marks the task as fully filled on exit
        var fillExhausted = false
        try {
            // A newer generation makes this task exit quietly on its next check.
            while (downloader.isCurrent(generation)) {
                val resumeOffset = synchronized(downloader.stateLock) {
                    // The length is end - start, so a null gap means the whole range is filled.
                    downloader.nextGap(start, end - start)?.start
                }
                if (resumeOffset == null) {
                    fillCompleted = true
                    break
                }
                val reusableError = synchronized(downloader.stateLock) {
                    // The remaining length is clamped into 1..Int.MAX_VALUE; for example
                    // 3,000,000,000 becomes 2,147,483,647 and 0 becomes 1.
                    downloader.findErrorBlock((end - resumeOffset).coerceIn(1L, Int.MAX_VALUE.toLong()).toInt(), resumeOffset)
                }
                if (reusableError != null) {
                    // An existing error block at the resume point ends the task; it counts as
                    // exhausted for full_fill, or for warmup once warmup finished and full fill
                    // has not.
                    fillExhausted = reason == "full_fill" || (reason == "warmup" && downloader.warmupFinished && !downloader.fullFilled)
                    break
                }
                offset = resumeOffset
                try {
                    // The result says whether the range finished; the callback's first argument
                    // updates offset.
                    fillCompleted = downloader.downloadRange(resumeOffset, end, generation) { bytesRead, _ ->
                        offset = bytesRead
                    }
                    if (fillCompleted && retryCount > 0) {
                        TrimLogger.getInstance().verbose(
                            "TrimPlayCache",
                            "fncache downloader recovered taskKey=${downloader.taskKey} reason=$reason retryCount=$retryCount resumeOffset=$resumeOffset"
                        )
                    }
                    if (fillCompleted) {
                        break
                    }
                } catch (t: Throwable) {
                    // Once superseded, failures are neither classified nor recorded.
                    if (!downloader.isCurrent(generation)) {
                        break
                    }
                    val failureOffset = synchronized(downloader.stateLock) {
                        // No gap left after a failure means the range is filled, so it is treated
                        // as completed.
                        downloader.nextGap(start, end - start)?.start ?: end
                    }
                    if (failureOffset >= end) {
                        fillCompleted = true
                        break
                    }
                    // Progress since the last failure resets the count of consecutive failures
                    failureCount = if (failureOffset > lastFailureOffset) {
                        1
                    } else if (failureCount < Int.MAX_VALUE) {
                        failureCount + 1
                    } else {
                        Int.MAX_VALUE
                    }
                    // The result supplies category, shouldRetry and delayMs.
                    val failure = classifyDownloadFailure(failureCount, t)
                    if (failure.category != FailureCategory.NETWORK) {
                        // NETWORK failures leave no block error; PERMANENT ones pass true.
                        downloader.recordBlockError(failureOffset, end, t, failure.category == FailureCategory.PERMANENT)
                    }
                    val nowCovered = synchronized(downloader.stateLock) {
                        // If recording just created a block covering this offset, the retry is
                        // skipped even when shouldRetry is true.
                        downloader.findErrorBlock((end - failureOffset).coerceIn(1L, Int.MAX_VALUE.toLong()).toInt(), failureOffset) != null
                    }
                    if (failure.shouldRetry && !nowCovered) {
                        retryCount += 1
                        val retryDelay = failure.delayMs
                        TrimLogger.getInstance().verbose(
                            "TrimPlayCache",
                            "fncache downloader retry scheduled taskKey=${downloader.taskKey} reason=$reason category=${failure.category.name.lowercase(Locale.ROOT)} failureCount=$failureCount offset=$failureOffset delayMs=$retryDelay error=${downloader.describeChain(t)}"
                        )
                        // A zero or negative delay retries immediately.
                        val stillCurrent = if (retryDelay <= 0L) {
                            downloader.isCurrent(generation)
                        } else {
                            try {
                                Thread.sleep(retryDelay)
                                downloader.isCurrent(generation)
                            } catch (e: InterruptedException) {
                                // Restores the interrupt flag and ends the task.
                                Thread.currentThread().interrupt()
                                false
                            }
                        }
                        if (!stillCurrent) {
                            break
                        }
                        lastFailureOffset = failureOffset
                        continue
                    }
                    fillExhausted = reason == "full_fill" || (reason == "warmup" && downloader.warmupFinished && !downloader.fullFilled)
                    TrimLogger.getInstance().verbose(
                        "TrimPlayCache",
                        "fncache downloader failed taskKey=${downloader.taskKey} reason=$reason category=${failure.category.name.lowercase(Locale.ROOT)} failureCount=$failureCount offset=$failureOffset error=${downloader.describeChain(t)}"
                    )
                    break
                }
            }
        } finally {
            synchronized(downloader.stateLock) {
                // Only the active generation clears the shared fields, so a stale task cannot wipe
                // a newer one's state.
                if (downloader.isActive(generation)) {
                    downloader.activeCall = null
                    downloader.downloadThread = null
                    downloader.activeRange = null
                    downloader.activeReason = null
                    downloader.flushPendingWrites()
                    if (fillExhausted) {
                        downloader.fullFilled = true
                    }
                }
            }
            synchronized(downloader.completionMonitor) {
                // Waiters are woken on every exit, whether or not this generation was active.
                downloader.completionMonitor.notifyAll()
            }
        }
        if (fillExhausted && downloader.isCurrent(generation)) {
            TrimLogger.getInstance().verbose(
                "TrimPlayCache",
                "fncache full fill exhausted, fallback to warmup taskKey=${downloader.taskKey} offset=$offset"
            )
        }
        // A completed fill after warmup starts the full fill, outside both locks.
        if (fillCompleted && downloader.isCurrent(generation) && downloader.warmupFinished && !downloader.fullFilled) {
            downloader.startFullFill()
        }
    }
}
