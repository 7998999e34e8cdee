/*
 * Arms a 90-minute timeout for each work token. schedule records a timeout runnable under the
 * token and hands it to the delayed scheduler; cancel removes the runnable and cancels it.
 */
package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * 超时调度
 */
class TimeoutTokenScheduler(
    val runnableScheduler: DelayedRunnableScheduler,
    val launcher: WorkLauncher,
) {
    val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90L)
    val lock = Any()
    val pendingRunnables = LinkedHashMap<WorkToken, Runnable>()

    fun schedule(token: WorkToken) {
        val runnable = TokenTimeoutRunnable(this, token)
        synchronized(lock) {
            pendingRunnables[token] = runnable
        }
        runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
    }

    fun cancel(token: WorkToken) {
        // The map removal happens under the lock, and the scheduler cancel runs outside it. An
        // unknown token does nothing.
        synchronized(lock) { pendingRunnables.remove(token) }?.let { pending ->
            runnableScheduler.cancel(pending)
        }
    }
}
