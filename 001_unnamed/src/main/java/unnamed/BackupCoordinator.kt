package unnamed

import android.content.Context
import com.welririx.trimphotolib.backup.data.gateway.PhotoUploadGatewayAdapter
import com.welririx.trimphotolib.backup.data.repository.BackupSettingsRepository
import com.welririx.trimphotolib.backup.data.repository.InMemoryBackupTaskRepository
import com.welririx.trimphotolib.backup.data.repository.MmkvBackupSettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the backup session and moves it through [BackupReducer]: each dispatched event that the
 * reducer accepts replaces the session, and the commands it returns for settings are run here.
 */
class BackupCoordinator(
    val settingsRepository: BackupSettingsRepository = MmkvBackupSettingsRepository(),
    val scanCoordinator: BackupScanCoordinator = BackupScanCoordinator(settingsRepository = settingsRepository),
) {
    val lock = Any()

    /** Set by the switch when backup starts, under [lock] together with StartRequested. */
    @Volatile
    var started = false

    private val session = MutableStateFlow(BackupSession(settingsRepository.readSettings()))
    val sessionFlow: StateFlow<BackupSession> = session.asStateFlow()
    val backupFlow: StateFlow<BackupSession> get() = sessionFlow
    val state: StateFlow<BackupSession> get() = sessionFlow

    /** The scan config of the last scan that ran to its end; null until one has. */
    @Volatile
    var completedSnapshot: BackupScanConfigSnapshot? = null

    /**
     * Applies [event] when the reducer accepts it and returns the commands left for the caller; the upload commands among
     * them go to the Dart uploader once the lock is left (PhotoUploadHelper.reset takes the task queues' lock).
     */
    fun dispatch(event: AppStateEvent): List<TaskCommand> {
        val left = ArrayList<TaskCommand>()
        synchronized(lock) {
            val current = session.value
            if (!BackupReducer.shouldProcess(current, event)) return emptyList()
            val transition = BackupReducer.reduce(current, event)
            session.value = transition.session
            for (command in transition.commands) {
                when (command) {
                    is TaskCommand.SaveAutoBackupEnabled -> settingsRepository.saveAutoBackupEnabled(command.enabled)
                    TaskCommand.RefreshSettings -> left += dispatch(AppStateEvent.SettingsLoaded(settingsRepository.readSettings()))
                    else -> left += command
                }
            }
        }
        if (!Thread.holdsLock(lock)) left.forEach(::runUploadCommand)
        return left
    }

    /** Pauses, resumes, retries or clears the Dart uploader's backup tasks as the reducer asks. */
    private fun runUploadCommand(command: TaskCommand) {
        when (command) {
            is TaskCommand.PauseUpload -> uploadGateway.pauseBackup(command.reason)
            TaskCommand.ResumeUpload -> uploadGateway.resumeBackup()
            TaskCommand.RetryFailedTasks -> uploadGateway.retryFailedTasks()
            TaskCommand.ClearRunningTasks -> uploadGateway.clearBackupTasks()
            else -> Unit
        }
    }

    /** Reloads the settings into the session. */
    fun prepare() {
        dispatch(AppStateEvent.SettingsLoaded(settingsRepository.readSettings()))
    }

    /**
     * The first condition on this phone that holds the backup back: low battery (when the
     * low-battery pause is on), no network, or a mobile network the settings do not allow.
     */
    fun checkTrigger(context: Context): BackupTrigger {
        val settings = settingsRepository.readSettings()
        return when {
            settings.pauseWhenBatteryLow && DeviceInfoUtils.getBatteryLevel(context) <= 15 -> BackupTrigger.LOW_BATTERY
            !NetworkStateMonitor.isConnected(context) -> BackupTrigger.NO_NETWORK
            !settings.allowMobileNetwork &&
                NetworkStateMonitor.getConnectType(context) == NetworkStateMonitor.ConnectType.Mobile -> BackupTrigger.MOBILE_NETWORK_RESTRICTED
            else -> BackupTrigger.NONE
        }
    }

    /** What still holds the backup back on this phone (NONE: nothing). */
    fun remainingPauseReason(context: Context): BackupTrigger = checkTrigger(context)

    fun pauseForLowBattery() {
        dispatch(AppStateEvent.PauseRequested(BackupTrigger.LOW_BATTERY))
    }

    /** Asks for a backup run after [trigger] cleared: the session resumes and reconciles. */
    fun requestBackup(trigger: BackupTrigger) {
        if (trigger == BackupTrigger.LOW_BATTERY) dispatch(AppStateEvent.LowBatteryRecoveryRequirementChanged(false))
        if (sessionFlow.value.pauseReason == trigger) dispatch(AppStateEvent.ResumeRequested)
        dispatch(AppStateEvent.ReconcileRequested)
    }

    /** Reloads the settings that the next scan reads. */
    fun prepareScan() = prepare()

    /** The Dart uploader as the backup drives it. */
    private val uploadGateway by lazy { PhotoUploadGatewayAdapter(settingsRepository) }

    /** Hands the scan's candidates to the Dart uploader as backup tasks (PhotoUploadGatewayAdapter). */
    private val taskSubmitter by lazy { BackupTaskSubmitter(InMemoryBackupTaskRepository(), uploadGateway) }

    /**
     * Runs one scan of the phone's media; the candidates of each page go to the uploader as they
     * are found, and a completed scan becomes the completed snapshot and its count the summary.
     */
    suspend fun startScan(context: Context = AppInitializer.getApp()): ScanPageResult = withContext(Dispatchers.IO) {
        val config = scanCoordinator.createScanConfig(context)
        val login = scanCoordinator.loginInfoProvider()
        var submitted = 0
        val result = scanCoordinator.runFullScan(context, { BackupManager.isBackupActive() }, null, null, null) { candidates ->
            taskSubmitter.submitTasks(
                candidates, sessionFlow.value.uploadGeneration, submitted > 0, true, true,
                login?.uid.orEmpty(), login?.machineId.orEmpty(), false, false,
            )
            submitted += candidates.size
        }
        if (result.scanOutcome.isCompleted) {
            completedSnapshot = config
            // Candidates it handed that all went up before the scan got here (no task tracked any more) are not pending.
            updateSummary(result, System.currentTimeMillis(), sessionFlow.value.uploadGeneration, if (hasPendingWork(false)) result.candidateItems.size else 0)
        }
        result
    }

    /** Publishes what a completed scan left to back up ([pendingCount] items) as the next revision of [uploadGeneration]. */
    fun updateSummary(result: ScanPageResult, scanBaseTimestampMs: Long, uploadGeneration: Long, pendingCount: Int = result.candidateItems.size) {
        synchronized(lock) {
            // The run's scope: what the scan left to back up.
            dispatch(
                AppStateEvent.DisplayScopeChanged(
                    result.candidateItems.size, result.candidateItems.sumOf { it.sizeBytes }, sessionFlow.value.scopeGeneration + 1,
                    uploadGeneration, sessionFlow.value.uploadProgressRevision + 1,
                ),
            )
            dispatch(
                AppStateEvent.ScanFinished(
                    pendingCount = pendingCount,
                    pendingSizeBytes = result.candidateItems.sumOf { it.sizeBytes },
                    generation = uploadGeneration,
                    revision = sessionFlow.value.uploadProgressRevision + 1,
                ),
            )
        }
    }

    /** Takes down the summary shown for a disabled backup; the session goes back to idle. */
    fun dismissSummary() {
        val current = sessionFlow.value
        val state = current.state
        if (!current.autoBackupEnabled && state is BackupState.Summary && state.reason == SummaryReason.REFRESH_DISABLED_SUMMARY) {
            dispatch(AppStateEvent.StopRequested(current.pendingTaskCount, current.pendingTaskSizeBytes))
        }
    }

    // Observer counting (BackupCompletionFlow): the gallery observers that collect for one
    // session generation. Any path that takes both locks takes sessionLock, then observerLock.
    val sessionLock: Any get() = lock
    val sessionState: StateFlow<BackupSession> get() = sessionFlow
    val observerLock = Any()

    /** A scan observer's run: the source it reads, and how many items that source emitted. */
    class BackupScanObserverRun(val source: Source) {
        class Source(val generation: Long) {
            @Volatile
            var emittedCount = 0
        }
    }

    var pendingObserverRun: BackupScanObserverRun? = null
    var directAppendTarget: BackupScanObserverRun? = null
    var observerCollecting = false
    var collectingGeneration = 0L
    var observerActive = false
    var activeObserverGeneration: Long? = null
    var activeObserverCount = 0

    /** Takes one observer for [generation] (another generation counts from zero); returns the count. */
    fun acquireObserver(generation: Long): Int {
        if (activeObserverGeneration != generation) activeObserverCount = 0
        activeObserverCount += 1
        observerActive = true
        activeObserverGeneration = generation
        return activeObserverCount
    }

    /** Starts the upload progress of the current generation over; each flag keeps its count. */
    fun resetProgress(keepCompleted: Boolean, keepFailed: Boolean, keepTotal: Boolean, keepSuccess: Boolean) {
        val s = sessionFlow.value
        dispatch(
            AppStateEvent.UploadProgressChanged(
                completedCount = if (keepCompleted) s.completedTaskCount else 0,
                totalCount = if (keepTotal) s.displayTotalTaskCount else 0,
                successCount = if (keepSuccess) s.successTaskCount else 0,
                failedCount = if (keepFailed) s.failedTaskCount else 0,
                generation = s.uploadGeneration,
                revision = s.uploadProgressRevision + 1,
            ),
        )
    }

    /** Whether backup tasks are still tracked (with [includeWaiting], or wait for a retry). */
    fun hasPendingWork(includeWaiting: Boolean): Boolean = PhotoUploadHelper.taskQueues.let {
        it.trackedTasks.isNotEmpty() || includeWaiting && it.waitingTasks.isNotEmpty()
    }

    val progressHolder: BackupCoordinator get() = this

    /** The session's upload progress. */
    val progress: BackupProgress
        get() = sessionFlow.value.let {
            BackupProgress(
                total = it.displayTotalTaskCount,
                completed = it.completedTaskCount,
                success = it.successTaskCount,
                failed = it.failedTaskCount,
            )
        }

    /** Every completed task has its outcome counted. */
    fun isProgressComplete(progress: BackupProgress): Boolean = progress.success + progress.failed >= progress.completed

    /** Finishes the run with its counts after [delayMs]. */
    fun finishBackup(delayMs: Long) {
        BackupManager.scope.launch {
            delay(delayMs)
            BackupManager.checkBackupProgress()
        }
    }

    /** Goes on with a new scan for what is left to back up. */
    fun continueBackup() = BackupManager.requestScan("observer_collection_ended")
}
