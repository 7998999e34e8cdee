package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.welririx.trimphotolib.backup.data.repository.MmkvBackupSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The photo library's backup front (also reached as App, App2 and BackupConfig): whether automatic
 * backup is on, its session (BackupCoordinator), the observer service's lifecycle, the periodic
 * check and the account/NAS session it backs up to.
 */
object BackupManager {
    /** The unique name of the 40-minute backup check (BackUpWorker). */
    const val PERIODIC_WORK_NAME = "periodic_worker"

    private const val LOW_BATTERY_PERCENT = 15

    /** How the switch starts a backup. */
    enum class StartMode { PAUSE_FOR_LOW_BATTERY, START_SCAN }

    /** What the observer service does when it is created with backup on. */
    enum class BackupState { NONE, PAUSE_FOR_LOW_BATTERY, RECONCILE }

    /** Why the backup target changed. */
    enum class ChangeReason { ACCOUNT_OR_NAS_TARGET }

    /** The account and NAS that backup runs for. */
    data class SessionKey(val uid: String?, val machineId: String?)

    private val settingsRepository = MmkvBackupSettingsRepository()
    private val lifecycleCoordinator by lazy { BackupLifecycleCoordinator() }
    private val coordinator by lazy { BackupCoordinator(settingsRepository) }
    private val logger = BackupLogger()

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile var stopRequested = false
    @Volatile var isBound = false
    @Volatile var sessionInitialized = false
    @Volatile var trackingStarted = false
    @Volatile var currentSessionKey: SessionKey? = null
    @Volatile var startJob: Job? = null
    @Volatile var reconcileJob: Job? = null
    @Volatile var isPendingReconcile = false
    @Volatile var paused = false
    @Volatile var continueBackup = false

    fun backupLifecycleCoordinator(): BackupLifecycleCoordinator = lifecycleCoordinator
    fun getLifecycleCoordinator(): BackupLifecycleCoordinator = lifecycleCoordinator
    fun binder(): BackupLifecycleCoordinator = lifecycleCoordinator

    fun backupCoordinator(): BackupCoordinator = coordinator
    fun coordinator(): BackupCoordinator = coordinator
    val backupCoordinator: BackupCoordinator get() = coordinator
    val scanCoordinator: BackupScanCoordinator get() = coordinator.scanCoordinator
    fun getCoordinator(): BackupCoordinator = coordinator
    fun getBackupManager(): BackupManager = this

    fun getLogger(): BackupLogger = logger
    fun backupLogger(): BackupLogger = logger
    fun preferences(): BackupPreferences = BackupPreferences()

    fun isBackupEnabled(): Boolean = settingsRepository.readSettings().autoBackupEnabled
    fun isEnabled(): Boolean = isBackupEnabled()
    fun isAutoBackupEnabled(): Boolean = isBackupEnabled()
    fun isBackupActive(): Boolean = isBackupEnabled() && !stopRequested
    fun isMobileNetworkAllowed(): Boolean = settingsRepository.readSettings().allowMobileNetwork

    /** True when the low-battery pause is on and the battery is at or below 15 %. */
    fun isLowBattery(): Boolean =
        settingsRepository.readSettings().pauseWhenBatteryLow &&
            DeviceInfoUtils.getBatteryLevel(AppInitializer.getApp()) <= LOW_BATTERY_PERCENT

    fun currentRule(): SelectionMode = when (settingsRepository.readSettings().backupRule) {
        BackupRule.BACKUP_ALL -> SelectionMode.all
        BackupRule.BACKUP_NEW_ONLY -> SelectionMode.new_
        BackupRule.CONTINUE_BACKUP -> SelectionMode.continue_backup
    }

    fun getSelectionMode(): SelectionMode = currentRule()

    fun statusHolder(): BackupManager = this
    val viewStates: Flow<BackupViewState> get() = coordinator.sessionFlow.map(BackupStatusMapper::toViewState)
    fun latestViewState(): BackupViewState = BackupStatusMapper.toViewState(coordinator.sessionFlow.value)

    fun isPeriodicWorkMigrationComplete(): Boolean = lifecycleCoordinator.isPeriodicWorkMigrationComplete()

    /** Enqueues the periodic backup check under [name]; [update] replaces the schedule of one already enqueued. */
    fun startPeriodicWork(context: Context, name: String, update: Boolean) {
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            name,
            if (update) ExistingPeriodicWorkPolicy.UPDATE else ExistingPeriodicWorkPolicy.KEEP,
            BackupScheduleProvider().invoke(),
        )
    }

    fun cancelPendingWork() {
        WorkManager.getInstance(AppInitializer.getApp()).cancelUniqueWork(PERIODIC_WORK_NAME)
    }

    /** Binds and starts the observer service, which keeps the backup going. */
    fun startBackupService(context: Context) {
        val binder = lifecycleCoordinator
        binder.bindAction(context, binder.connection, false)
        afterBind()
        binder.ensureStarted(context)
    }

    fun afterBind() {
        isBound = true
    }

    fun isServiceRunning(): Boolean = lifecycleCoordinator.observerBinder != null
    fun isReady(): Boolean = isBound && isServiceRunning()

    /** Reconciles the session and scans the phone's media for what is left to back up. */
    fun startBackup(context: Context, reason: String, force: Boolean) {
        logger.log("startBackup: $reason force=$force")
        isPendingReconcile = false
        coordinator.dispatch(AppStateEvent.ReconcileRequested)
        reconcileJob = scope.launch { coordinator.startScan(context.applicationContext ?: context) }
    }

    fun isScanRunning(): Boolean = reconcileJob?.isActive == true

    fun requestScan(reason: String) {
        if (isBackupActive()) startBackup(AppInitializer.getApp(), reason, false)
    }

    fun currentPauseReason(): BackupTrigger = coordinator.sessionFlow.value.pauseReason

    /** The Dart side closes the photo library's backup. */
    fun closePhotoLibraryBackup() = stopBackup()

    fun pendingReconcile(context: Context, reason: String, force: Boolean) = startBackup(context, reason, force)

    /** A cleared [trigger] lets the session resume; a backup that is on then reconciles. */
    fun requestBackup(context: Context, trigger: BackupTrigger, reason: String) {
        coordinator.requestBackup(trigger)
        if (isBackupActive() && !isLowBattery()) startBackup(context, reason, false)
    }

    fun stopBackup() {
        stopRequested = true
        reconcileJob?.cancel()
        reconcileJob = null
        val session = coordinator.sessionFlow.value
        coordinator.dispatch(AppStateEvent.StopRequested(session.pendingTaskCount, session.pendingTaskSizeBytes))
    }

    fun refreshState() = coordinator.prepare()

    /** The backup now runs for another account or NAS: the old session's snapshot no longer holds. */
    fun handleSessionChange(context: Context, reason: ChangeReason, restart: Boolean) {
        logger.log("session changed: $reason")
        reconcileJob?.cancel()
        coordinator.completedSnapshot = null
        coordinator.prepare()
        if (restart && isBackupActive()) startBackup(context, reason.name, true)
    }

    fun shouldDelayStart(): Boolean = false
    fun shouldRestore(): Boolean = false

    fun restoreState(owner: BackupManager, context: Context) {
        owner.coordinator.prepare()
    }

    fun prepare() = coordinator.prepare()
    fun refresh(context: Context) = coordinator.prepare()
    fun pauseForLowBattery() = coordinator.pauseForLowBattery()

    fun pause(context: Context) {
        paused = true
    }

    fun resume(context: Context) {
        paused = false
    }

    fun resumeWith(owner: BackupManager, context: Context) = owner.resume(context)
}

typealias App2 = BackupManager
typealias BackupConfig = BackupManager
