/*
 * Builds an EnqueueWorkCallable from the four constructor values and invokes it on the main
 * dispatcher, suspending the caller until it returns.
 */
package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupCoordinatorStep(
    private val context: Context,
    private val request: String,
    private val tag: ExistingPeriodicWorkPolicy,
    private val workRequest: PeriodicWorkRequest
) {
    suspend fun run() {
        val callable = EnqueueWorkCallable(context, request, tag, workRequest)
        // The callable runs on the main thread whatever dispatcher the caller uses.
        withContext(Dispatchers.Main) {
            callable()
        }
    }
}
