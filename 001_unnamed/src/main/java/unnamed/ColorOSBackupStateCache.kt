/*
 * Keeps the latest gallery backup state in one StateFlow that starts as UNKNOWN, and state,
 * stateFlow and stateHolder all expose that same flow. currentState, getBackupState and refresh
 * each query GalleryBackupHelper with the application context and pass the result to updateState.
 * updateState publishes the value and, only for ENABLED, clears the auto backup tasks and may log
 * and request a scan.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object ColorOSBackupStateCache {

    private val _state = MutableStateFlow(GalleryBackupHelper.BackupState.UNKNOWN)
    val state: StateFlow<GalleryBackupHelper.BackupState> = _state
    val stateFlow: StateFlow<GalleryBackupHelper.BackupState> get() = state
    val stateHolder: StateFlow<GalleryBackupHelper.BackupState> get() = state

    /** The state read fresh from the gallery (pages read it on resume). */
    fun currentState(context: Context): GalleryBackupHelper.BackupState = refresh(context)
    fun getBackupState(context: Context): GalleryBackupHelper.BackupState = refresh(context)

    var backupObserver: GalleryBackupObserver? = null

    fun refresh(context: Context): GalleryBackupHelper.BackupState {
        val state = GalleryBackupHelper.queryState(context.applicationContext)
        updateState(state)
        return state
    }

    fun updateState(state: GalleryBackupHelper.BackupState) {
        _state.value = state
        TrimLogger.d(
            "ColorOSGalleryBackupStateCache",
            "updateState state=$state"
        )
        if (state == GalleryBackupHelper.BackupState.ENABLED) {
            val controlledByColorOS = BackupManager.isColorOSControlled
            val legacyAutoBackupEnabled = BackupManager.isAutoBackupEnabled()
            // Both flags come from the same expression, so the log line and the scan request
            // either both happen or neither does.
            val shouldStop = controlledByColorOS || legacyAutoBackupEnabled
            val shouldRequestFollowBackup = controlledByColorOS || legacyAutoBackupEnabled
            TrimLogger.d(
                "BackupManager",
                "clearColorOSControlledAutoBackupTasks source=ColorOSGalleryBackupStateCache.updateState actions=${BackupManager.Actions(shouldStop, shouldRequestFollowBackup)}"
            )
            // Tasks are cleared on every ENABLED update, even when neither flag is set.
            BackupManager.clearAutoBackupTasks()
            if (shouldStop) {
                BackupManager.getLogger().log("ColorOS gallery backup is enabled.")
            }
            if (shouldRequestFollowBackup) {
                BackupManager.requestScan("coloros_gallery_backup")
            }
        }
    }
}
