/*
 * Enqueues or updates a uniquely named periodic WorkManager job under the given existing-work
 * policy. It then blocks the calling thread on the operation's result future, so a failed
 * operation surfaces as an exception thrown from get().
 */
package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

/**
 * 入队与更新任务
 */
internal class EnqueueWorkCallable(
    private val context: Context,
    private val uniqueName: String,
    private val existingPolicy: ExistingPeriodicWorkPolicy,
    private val workRequest: PeriodicWorkRequest,
) : () -> Unit {
    override fun invoke() {
        val wm = WorkManager.getInstance(context)
        val op: Operation =
            wm.enqueueUniquePeriodicWork(
                uniqueName,
                existingPolicy,
                workRequest,
            )
        // Ensure enqueue/update runs synchronously
        op.result.get()
    }
}
