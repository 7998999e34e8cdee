package unnamed

import android.content.Context
import android.content.Intent
import com.welririx.trimphotolib.module.backup.GalleryObserverService
import kotlinx.coroutines.sync.Mutex

/**
 * Keeps the backup going outside the photo pages: binds and starts GalleryObserverService and
 * schedules the periodic backup check.
 */
class BackupLifecycleCoordinator {
    val tag = "BackupLifecycleCoordinator"
    val bindAction = BindServiceAction()
    val createPeriodicWorkRequest = BackupScheduleProvider()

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

    fun schedulePeriodicWork(context: Context) {
        App.startPeriodicWork(context, App.PERIODIC_WORK_NAME, true)
        markPeriodicWorkMigrationComplete()
    }

    /** True once the periodic check runs under its unique name. */
    fun isPeriodicWorkMigrationComplete(): Boolean =
        AlbumPrefs.getInstance().getBoolean(MIGRATION_KEY, false)

    fun markPeriodicWorkMigrationComplete(): Boolean {
        AlbumPrefs.getInstance().putBoolean(true, MIGRATION_KEY)
        return isPeriodicWorkMigrationComplete()
    }

    companion object {
        private const val MIGRATION_KEY = "backup_periodic_work_migrated"

        /** Serialises the scheduling calls. */
        val schedulerLock = Mutex()
    }
}
