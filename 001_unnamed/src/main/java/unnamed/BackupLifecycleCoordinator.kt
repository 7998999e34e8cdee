package unnamed

import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.welririx.trimphotolib.module.backup.GalleryObserverService
import java.util.UUID
import kotlinx.coroutines.launch

class BackupLifecycleCoordinator(val host: BackupManager) {
    val isMobileConnected = ContextMapper()
    val tag = "BackupLifecycleCoordinator"
    val bindAction = BindServiceAction()
    val createPeriodicWorkRequest = BackupScheduleProvider()
    val isPeriodicWorkMigrationComplete = { AlbumPrefs.getInstance().getBoolean(MIGRATION_KEY, false) }
    val markPeriodicWorkMigrationComplete = { AlbumPrefs.getInstance().putBoolean(true, MIGRATION_KEY); isPeriodicWorkMigrationComplete() }
    val getPeriodicWorkInfosByTag = BackupStartCoroutine()
    val cancelPeriodicWorkById = { context: Context, id: UUID -> WorkManager.getInstance(context).cancelWorkById(id) }
    val enqueueUniquePeriodicWork: suspend (Context, String, ExistingPeriodicWorkPolicy, PeriodicWorkRequest) -> Unit =
        { context, name, policy, request -> BackupCoordinatorStep(context, name, policy, request).run() }

    /** The bound service's binder, set while the service is connected. */
    @Volatile
    var observerBinder: GalleryObserverService.LocalBinder? = null

    /**
     * Properties initialize in declaration order, so this receives the instance only after every
     * field above is set.
     */
    val connection = GalleryServiceConnection(this)

    /** Starts the service, so it keeps running (START_STICKY) while bound or not. */
    fun ensureStarted(context: Context) {
        runCatching { context.startService(Intent(context, GalleryObserverService::class.java)) }
            .onFailure { TrimLogger.getInstance().error(tag, "startService: ${it.message}") }
    }

    /** Schedules the periodic backup check, cancelling those of older versions once (PeriodicWorkStarter). */
    fun schedulePeriodicWork(context: Context) {
        host.scope.launch { PeriodicWorkStarter(this@BackupLifecycleCoordinator, context).startPeriodicWork() }
    }

    companion object {
        /** True once the periodic check runs under its unique name and the older ones are cancelled. */
        private const val MIGRATION_KEY = "backup_periodic_work_migrated"

        // One LOCK is shared by all instances.
        val LOCK = MapPhotoRepository()
    }
}
