package unnamed

import android.content.Context
import android.content.Intent
import com.welririx.trimphotolib.bean.UploadControlStatus
import com.welririx.trimphotolib.bean.UploadStatus
import com.welririx.trimphotolib.module.backup.GalleryObserverService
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
import kotlinx.coroutines.runBlocking

/**
 * The photo library's backup front (also reached as App, App2 and BackupConfig): whether automatic
 * backup is on, its session (BackupCoordinator), the observer service's lifecycle, the periodic
 * check and the account/NAS session it backs up to.
 */
object BackupManager {
    /**
     * The unique name of the 40-minute backup check (BackUpWorker), tagged trim_photo_backup_periodic_unique_v1. Older
     * versions' checks, untagged (under "periodic_worker"), are cancelled once by PeriodicWorkStarter.
     */
    const val PERIODIC_WORK_NAME = "trim_photo_backup_periodic_v1"

    /** How the switch starts a backup. */
    enum class StartMode { PAUSE_FOR_LOW_BATTERY, START_SCAN }

    /** What the observer service does when it is created with backup on. */
    enum class BackupState { NONE, PAUSE_FOR_LOW_BATTERY, RECONCILE }

    /** What of the backup's target changed: the account or NAS folder, the source albums or the rule. */
    enum class NasTarget { ACCOUNT_OR_NAS_TARGET, BACKUP_SOURCE, BACKUP_RULE }

    /** A backup setting the settings page changed. */
    enum class BackupSetting { ONLY_BACKUP_PHOTOS, ENERGY_SAVING, MOBILE_NETWORK }

    /** The account and NAS that backup runs for. */
    data class SessionKey(val uid: String?, val machineId: String?)

    private val settingsRepository = MmkvBackupSettingsRepository()
    private val lifecycleCoordinator by lazy { BackupLifecycleCoordinator(this) }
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
    /** The backup service's gallery changes: each run takes them, and those that come during it start one more. */
    @Volatile var changeSource: MediaStoreSource? = null

    fun backupLifecycleCoordinator(): BackupLifecycleCoordinator = lifecycleCoordinator
    @JvmName("getLifecycleCoordinatorFun")
    fun getLifecycleCoordinator(): BackupLifecycleCoordinator = lifecycleCoordinator
    fun binder(): BackupLifecycleCoordinator = lifecycleCoordinator

    fun backupCoordinator(): BackupCoordinator = coordinator
    fun coordinator(): BackupCoordinator = coordinator
    val controller: BackupCoordinator get() = coordinator
    private val backupController by lazy { BackupController(coordinator) }

    /** The backup as the upload plugin drives it. */
    fun controller(): BackupController = backupController
    val backupCoordinator: BackupCoordinator get() = coordinator
    val scanCoordinator: BackupScanCoordinator get() = coordinator.scanCoordinator
    @JvmName("getCoordinatorFun")
    fun getCoordinator(): BackupCoordinator = coordinator
    fun getBackupManager(): BackupManager = this

    fun getApp(): Context = AppInitializer.getApp()
    fun getLogger(): BackupLogger = logger
    fun backupLogger(): BackupLogger = logger
    fun preferences(): BackupPreferences = BackupPreferences()

    fun isBackupEnabled(): Boolean = settingsRepository.readSettings().autoBackupEnabled
    fun isEnabled(): Boolean = isBackupEnabled()
    fun isAutoBackupEnabled(): Boolean = isBackupEnabled()
    /** What a retry does about the battery: backup held for a low battery has its low-battery pause turned off. */
    enum class BatteryAction { NONE, DISABLE_LOW_BATTERY_PROTECTION_AND_RECONCILE }
    fun resolveBatteryAction(context: Context): BatteryAction =
        if (currentPauseReason() == BackupTrigger.LOW_BATTERY) BatteryAction.DISABLE_LOW_BATTERY_PROTECTION_AND_RECONCILE else BatteryAction.NONE
    /** Whether the rule backs up every photo, not only those taken from a date on. */
    fun isBackupAllEnabled(): Boolean = settingsRepository.readSettings().backupRule == BackupRule.BACKUP_ALL
    /** The backup session as it stands now. */
    fun currentSession(): BackupSession = coordinator.sessionFlow.value
    fun isBackupActive(): Boolean = isBackupEnabled() && !stopRequested
    fun isActive(): Boolean = isBackupActive()
    fun logEvent(event: String) = logger.log(event)
    fun isMobileNetworkAllowed(): Boolean = settingsRepository.readSettings().allowMobileNetwork

    /** True when the low-battery pause is on and the battery is at or below 15 %. */
    fun isLowBattery(): Boolean = coordinator.checkTrigger(AppInitializer.getApp()) == BackupTrigger.LOW_BATTERY

    fun currentRule(): SelectionMode = when (settingsRepository.readSettings().backupRule) {
        BackupRule.BACKUP_ALL -> SelectionMode.all
        BackupRule.BACKUP_NEW_ONLY -> SelectionMode.new
        BackupRule.CONTINUE_BACKUP -> SelectionMode.continue_backup
    }

    fun getSelectionMode(): SelectionMode = currentRule()

    fun statusHolder(): BackupManager = this
    val viewStates: Flow<BackupViewState> get() = coordinator.sessionFlow.map(BackupStatusMapper::toViewState)
    fun latestViewState(): BackupViewState = BackupStatusMapper.toViewState(coordinator.sessionFlow.value)

    /** The status view and the task panel read the same view state under these names. */
    fun current(): BackupManager = this
    val uiState: Flow<BackupViewState> get() = viewStates
    val statusFlow: Flow<BackupViewState> get() = viewStates
    fun viewState(): BackupViewState = latestViewState()
    fun currentUiState(): BackupViewState = latestViewState()

    fun isPeriodicWorkMigrationComplete(): Boolean = lifecycleCoordinator.isPeriodicWorkMigrationComplete()

    /**
     * Enqueues the periodic backup check under its one unique name; [caller] names who asks (BackUpWorker's
     * "periodic_worker"); [update] replaces the schedule of one already enqueued.
     */
    fun startPeriodicWork(context: Context, caller: String, update: Boolean) {
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            PERIODIC_WORK_NAME,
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
        // While something holds the backup (low battery, no network, mobile data not allowed), the run hands nothing: the
        // session is paused again with that reason, and the recovery from it (requestBackup) starts the run.
        if (coordinator.checkTrigger(context) != BackupTrigger.NONE) return runBlocking { spaceRecover(context) }
        val finished = coordinator.sessionFlow.value.state is BackupState.Finished
        coordinator.dispatch(AppStateEvent.ReconcileRequested)
        // A run after a finished one counts its own pictures from zero.
        if (finished) coordinator.resetProgress(false, false, false, false)
        changeSource?.takePendingUris()
        reconcileJob = scope.launch { coordinator.startScan(context.applicationContext ?: context) }
            .apply { invokeOnCompletion { changeSource?.onRunEnded() } }
    }

    fun isScanRunning(): Boolean = reconcileJob?.isActive == true

    fun requestScan(reason: String) {
        if (isBackupActive()) startBackup(AppInitializer.getApp(), reason, false)
    }

    fun currentPauseReason(): BackupTrigger = coordinator.sessionFlow.value.pauseReason

    /** The Dart side closes the photo library's backup. */
    fun closePhotoLibraryBackup() = stopBackup()

    fun pendingReconcile(context: Context, reason: String, force: Boolean) = startBackup(context, reason, force)

    /** A cleared [trigger] lets the session held for it resume; a backup that is on then reconciles. */
    fun requestBackup(context: Context, trigger: BackupTrigger, reason: String) {
        // A session not held for [trigger] (paused for it, or waiting for the battery's recovery) goes on as it is: the
        // battery's last state, which Android hands at once to the service's new receiver, started a second run beside
        // the service's own, and that run's tasks replaced those of the first while they went up.
        val session = coordinator.sessionFlow.value
        if (session.pauseReason != trigger && !(trigger == BackupTrigger.LOW_BATTERY && session.lowBatteryRecoveryRequired)) return
        // Nothing of the earlier run was left when it paused: the run that goes on counts its own pictures from zero.
        if ((session.state as? BackupState.PausedState)?.pendingCount == 0) coordinator.resetProgress(false, false, false, false)
        coordinator.requestBackup(trigger)
        if (isBackupActive() && !isLowBattery()) startBackup(context, reason, false)
        // The Dart uploader, which a setting's change may have told of the pause, is told whether the backup goes on.
        updateControlStatus()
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
    fun handleSessionChange(context: Context, reason: NasTarget, restart: Boolean) {
        logger.log("session changed: $reason")
        reconcileJob?.cancel()
        coordinator.completedSnapshot = null
        coordinator.prepare()
        if (restart && isBackupActive()) startBackup(context, reason.name, true)
    }

    fun setTarget(context: Context, reason: NasTarget, restart: Boolean) = handleSessionChange(context, reason, restart)
    fun onBackupTargetChanged(context: Context, reason: NasTarget, restart: Boolean) = handleSessionChange(context, reason, restart)
    fun putBoolean(context: Context, reason: NasTarget, restart: Boolean) = handleSessionChange(context, reason, restart)
    fun report(context: Context, reason: NasTarget, restart: Boolean) = handleSessionChange(context, reason, restart)

    /**
     * The session reads the changed [setting]; with [updateApp] the Dart uploader gets the new
     * control status (photos only, paused or not).
     */
    fun refreshConfig(context: Context, setting: BackupSetting, updateApp: Boolean) {
        logger.log("refreshConfig: $setting")
        coordinator.prepare()
        if (isBackupActive()) applyState(context)
        if (updateApp) updateControlStatus()
    }

    /** The Dart uploader gets the backup's control status (photos only, paused or not). */
    private fun updateControlStatus() {
        UploadTaskManager.listenerHolder.listener?.updateControlStatus(
            UploadControlStatus(
                isOnlyBackupPhotos = settingsRepository.readSettings().onlyBackupPhotos,
                isPauseBackup = coordinator.sessionFlow.value.pauseReason != BackupTrigger.NONE,
            ),
        )
    }

    fun shouldDelayStart(): Boolean = false
    fun shouldRestore(): Boolean = false

    fun restoreState(owner: BackupManager, context: Context) {
        owner.coordinator.prepare()
    }

    fun prepare() = coordinator.prepare()
    fun prepareBackup() = coordinator.prepare()
    fun refresh(context: Context) = coordinator.prepare()
    fun pauseForLowBattery() = coordinator.pauseForLowBattery()

    fun pause(context: Context) {
        paused = true
    }

    fun resume(context: Context) {
        paused = false
    }

    fun resumeWith(owner: BackupManager, context: Context) = owner.resume(context)

    /** The login session's tracker, sync service and task runner are this front too. */
    val sessionTracker: BackupManager get() = this
    fun syncService(): BackupManager = this
    fun taskRunner(): BackupManager = this

    fun refresh() = refreshState()

    fun instance(): BackupManager = this

    /** The phone's own gallery has taken the backup over. */
    val isColorOSControlled: Boolean
        get() = ColorOSBackupStateCache.state.value == GalleryBackupHelper.BackupState.ENABLED

    /** What a gallery takeover does to the app's own backup. */
    data class Actions(val stop: Boolean, val requestFollowBackup: Boolean)

    /** Drops the automatic backup's queued tasks, here and in the Dart uploader. */
    fun clearAutoBackupTasks() {
        PhotoUploadHelper.reset(false)
        UploadTaskManager.listenerHolder.listener?.clearAllTask(PhotoUploadHelper.autoBackupController.generation)
    }

    /** A task of the automatic backup (PhotoUploadGatewayAdapter marks them back_up_flag). */
    fun isBackupTask(upload: UploadStatus): Boolean = upload.extraInfo?.get("back_up_flag") == "1"

    /** What a waiting task's status says holds the backup back. */
    fun pauseReasonOf(upload: UploadStatus): BackupTrigger = when (upload.status) {
        UploadStatus.Status.WAIT_AUTH_SPACE -> BackupTrigger.NO_ACCESS
        UploadStatus.Status.WAIT_FREE_SPACE -> BackupTrigger.NO_FREE_SPACE
        UploadStatus.Status.NOT_NETWORK -> BackupTrigger.NO_NETWORK
        UploadStatus.Status.WAIT_WIFI -> BackupTrigger.MOBILE_NETWORK_RESTRICTED
        UploadStatus.Status.WAIT_BATTERY -> BackupTrigger.LOW_BATTERY
        else -> BackupTrigger.NONE
    }

    fun onTaskCompleted(upload: UploadStatus, handler: (UploadStatus) -> Unit) = handler(upload)

    /** Once no backup task is tracked any more, the run is finished with its counts. */
    fun checkBackupProgress() {
        if (PhotoUploadHelper.taskQueues.trackedTasks.isNotEmpty()) return
        val (success, failed, pending) = backupController.finishRun()
        val session = coordinator.sessionFlow.value
        coordinator.dispatch(
            AppStateEvent.UploadFinished(
                success, failed, pending, System.currentTimeMillis(), true,
                session.uploadGeneration, session.uploadProgressRevision + 1,
            ),
        )
    }

    /** The periodic check starts the next run. */
    fun scheduleNextBackup(context: Context) = startPeriodicWork(context, "scheduleNextBackup", false)

    /** The network went away: a running backup waits for it. */
    fun onBackupStopped() {
        if (isBackupActive()) coordinator.dispatch(AppStateEvent.PauseRequested(BackupTrigger.NO_NETWORK))
    }

    /** Wi-Fi came back: a backup held for the network goes on. */
    fun onBackupStarted() {
        if (isBackupActive()) requestBackup(AppInitializer.getApp(), BackupTrigger.NO_NETWORK, "network_connected")
    }

    /**
     * Holds the backup for a mobile network the settings do not allow, or for a low battery with energy saving on; on Wi-Fi,
     * or with mobile data allowed, one held for the mobile network goes on, and with energy saving off one held for the battery.
     */
    fun applyState(context: Context) {
        val trigger = coordinator.checkTrigger(context)
        if (isBackupActive() && trigger == BackupTrigger.MOBILE_NETWORK_RESTRICTED) {
            coordinator.dispatch(AppStateEvent.PauseRequested(BackupTrigger.MOBILE_NETWORK_RESTRICTED))
        } else if (isBackupActive() && trigger == BackupTrigger.LOW_BATTERY) {
            pauseForLowBattery()
        } else if (isBackupActive()) {
            requestBackup(context, BackupTrigger.MOBILE_NETWORK_RESTRICTED, "mobile_network_allowed")
            if (!settingsRepository.readSettings().pauseWhenBatteryLow) requestBackup(context, BackupTrigger.LOW_BATTERY, "energy_saving_off")
        }
    }

    /** The service's foreground notice shows the backup's latest state while the app is in the background. */
    fun syncState(service: GalleryObserverService) {
        if (isBackupActive() && !ActivityTracker.getInstance().inForeground) service.showForegroundNotification()
    }

    /** A session's first login starts the observer service when backup is on. */
    fun start(context: Context) {
        if (isBackupEnabled()) startBackupService(context)
    }

    fun bind(context: Context) = startBackupService(context)

    fun resume() {
        paused = false
    }

    /** Cancels the running scan. */
    fun cancelAll(reason: String) {
        logger.log("cancelAll: $reason")
        reconcileJob?.cancel()
        reconcileJob = null
    }

    /** Unbinds the observer service and, with [stopService], stops it. */
    fun stop(force: Boolean, stopService: Boolean) {
        val app = AppInitializer.getApp()
        if (isBound || force) runCatching { app.unbindService(lifecycleCoordinator.connection) }
        isBound = false
        lifecycleCoordinator.observerBinder = null
        if (stopService) runCatching { app.stopService(Intent(app, GalleryObserverService::class.java)) }
    }
}

typealias App2 = BackupManager

/** The mobile-data backup tip's name for the backup manager. */
typealias AutoBackupTool = BackupManager
typealias BackupConfig = BackupManager
typealias BackupServices = BackupManager
typealias SettingSync = BackupManager
