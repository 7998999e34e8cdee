package unnamed

import com.welririx.trimphotolib.backup.data.repository.BackupSettings

/**
 * Defaults resolve in declaration order: autoBackupEnabled falls back to
 * settings.autoBackupEnabled, and state then becomes Ready(0) or Disabled from that flag, so
 * reordering these parameters breaks the defaults.
 */
data class BackupSession(
    val settings: BackupSettings = BackupSettings(),
    val autoBackupEnabled: Boolean = settings.autoBackupEnabled,
    val flowPolicy: BackupFlowPolicy = BackupFlowPolicy.DEFAULT,
    val uploadGeneration: Long = 0L,
    val uploadProgressRevision: Long = 0L,
    val state: BackupState = if (autoBackupEnabled) BackupState.Ready(0) else BackupState.Disabled,
    val isScanInProgress: Boolean = false,
    val pauseReason: BackupTrigger = BackupTrigger.NONE,
    val lowBatteryRecoveryRequired: Boolean = false,
    val pendingTaskCount: Int = 0,
    val pendingTaskSizeBytes: Long = 0L,
    val completedTaskCount: Int = 0,
    val successTaskCount: Int = 0,
    val failedTaskCount: Int = 0,
    val displayTotalTaskCount: Int = 0,
    val scopeGeneration: Long = 0L,
    val nasExistingTaskCount: Int = 0,
    val uploadedCompletedTaskCount: Int = 0,
    val uploadedSuccessTaskCount: Int = 0,
    val uploadedFailedTaskCount: Int = 0,
    val lastSuccessfulBackupTime: String? = null,
    val completedAtElapsedRealtime: Long = 0L
) {
    /** The session's upload generation (the observers count by it). */
    val generation: Long get() = uploadGeneration

    /** Whether uploads run, wait paused for a reason, or the backup is idle. */
    val runState: BackupRunState
        get() = when {
            pauseReason != BackupTrigger.NONE -> BackupRunState.Paused(pauseReason)
            state is BackupState.Running -> BackupRunState.Running
            else -> BackupRunState.Idle
        }
}
