/*
 * Declares the events that describe backup app state changes: loaded settings, start, resume,
 * pause and stop requests, scan and upload progress, reconcile and recovery signals, and app
 * resume. Most progress and result events carry generation and revision numbers next to their
 * counts.
 */
package unnamed

import com.welririx.trimphotolib.backup.data.repository.BackupSettings

/**
 * Being sealed, a `when` over these events can be exhaustive without an else branch.
 */
sealed interface AppStateEvent {
    data class SettingsLoaded(val settings: BackupSettings) : AppStateEvent

    /**
     * Data objects are singletons, so every StartRequested equals every other.
     */
    data object StartRequested : AppStateEvent

    data object ResumeRequested : AppStateEvent

    /**
     * The pause carries the BackupTrigger that caused it.
     */
    data class PauseRequested(val reason: BackupTrigger) : AppStateEvent

    data class StopRequested(
        val pendingCount: Int,
        val pendingSizeBytes: Long,
    ) : AppStateEvent

    data class ScanProgressResolved(
        val completedCount: Int,
        val totalCount: Int,
        val generation: Long,
        val revision: Long,
    ) : AppStateEvent

    /**
     * scopeGeneration is kept apart from generation, so a scope change and a run can be told
     * apart.
     */
    data class DisplayScopeChanged(
        val totalCount: Int,
        val totalSizeBytes: Long,
        val scopeGeneration: Long,
        val generation: Long,
        val revision: Long,
    ) : AppStateEvent

    data class ScanFinished(
        val pendingCount: Int,
        val pendingSizeBytes: Long,
        val generation: Long,
        val revision: Long,
    ) : AppStateEvent

    data class ScanPaused(
        val pendingCount: Int,
        val reason: BackupTrigger,
        val generation: Long,
        val revision: Long,
    ) : AppStateEvent

    data class UploadProgressChanged(
        val completedCount: Int,
        val totalCount: Int,
        val successCount: Int,
        val failedCount: Int,
        val generation: Long,
        val revision: Long,
    ) : AppStateEvent

    /**
     * completedAt defaults to null, but allowFallbackComplete has no default and must always be
     * passed.
     */
    data class UploadFinished(
        val successCount: Int,
        val failedCount: Int,
        val pendingCount: Int,
        val completedAt: Long? = null,
        val allowFallbackComplete: Boolean,
        val generation: Long,
        val revision: Long,
    ) : AppStateEvent

    data object DisabledSummaryScanStarted : AppStateEvent

    data object ReconcileRequested : AppStateEvent

    data class RemoteExistingResolved(
        val completedCount: Int,
        val generation: Long,
        val revision: Long,
    ) : AppStateEvent

    data class LowBatteryRecoveryRequirementChanged(val required: Boolean) : AppStateEvent

    data object RetryFailedTasksRequested : AppStateEvent

    data object AppResumed : AppStateEvent
}
