package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.welririx.trimphotolib.backup.data.repository.MmkvBackupSettingsRepository

/** The photo library's backup front: whether automatic backup is on, and its periodic check. */
object App {
    /** The unique name of the 40-minute backup check (BackUpWorker). */
    const val PERIODIC_WORK_NAME = "periodic_worker"

    private val lifecycleCoordinator by lazy { BackupLifecycleCoordinator() }

    fun backupLifecycleCoordinator(): BackupLifecycleCoordinator = lifecycleCoordinator

    fun isBackupEnabled(): Boolean = MmkvBackupSettingsRepository().readSettings().autoBackupEnabled

    fun isPeriodicWorkMigrationComplete(): Boolean = lifecycleCoordinator.isPeriodicWorkMigrationComplete()

    /** Enqueues the periodic backup check under [name]; [update] replaces the schedule of one already enqueued. */
    fun startPeriodicWork(context: Context, name: String, update: Boolean) {
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            name,
            if (update) ExistingPeriodicWorkPolicy.UPDATE else ExistingPeriodicWorkPolicy.KEEP,
            BackupScheduleProvider().invoke(),
        )
    }
}
