/*
 * Schedules the backup worker's unique periodic work under the coordinator's shared lock. On the
 * first run it also cancels older periodic work that lacks the unique tag, then records that this
 * migration is done.
 */
package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import com.welririx.trimphotolib.module.backup.BackUpWorker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

class PeriodicWorkStarter(
    private val coordinator: BackupLifecycleCoordinator,
    private val appContext: Context,
) {
    suspend fun startPeriodicWork() {
        BackupLifecycleCoordinator.LOCK.withLock {
            try {
                // This is false only once the migration flag has been persisted; until then every
                // call repeats the cleanup.
                val needsMigration = !coordinator.isPeriodicWorkMigrationComplete()
                val request = coordinator.createPeriodicWorkRequest()
                // KEEP leaves an already scheduled work of this name untouched, so repeated calls
                // don't reset its schedule.
                coordinator.enqueueUniquePeriodicWork(
                    appContext,
                    BackupManager.PERIODIC_WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    request,
                )
                if (needsMigration) {
                    // Cancel the old periodic work that lacks the current unique tag
                    coordinator.getPeriodicWorkInfosByTag(appContext, BackUpWorker::class.java.name)
                        .filterNot { it.tags.contains("trim_photo_backup_periodic_unique_v1") }
                        .forEach { coordinator.cancelPeriodicWorkById(appContext, it.id) }
                    // If persisting fails, the flag stays unset and the next call repeats the
                    // cleanup.
                    if (!coordinator.markPeriodicWorkMigrationComplete()) {
                        Logger.get().error(coordinator.tag, "failed to persist periodic Work scheduler migration")
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of being logged as a
                // scheduling failure.
                throw e
            } catch (e: Exception) {
                // Any other error is logged and swallowed, so the caller sees no failure.
                Logger.get().error(coordinator.tag, "schedule periodic Work failed: ${e.message}")
            }
        }
    }
}
