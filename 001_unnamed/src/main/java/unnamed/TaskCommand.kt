/*
 * Closed set of backup task commands, so when-expressions over them can be checked as exhaustive.
 */
package unnamed

sealed interface TaskCommand {
    data object RetryFailedTasks : TaskCommand

    data object RefreshSettings : TaskCommand

    data object ClearRunningTasks : TaskCommand

    data class SaveAutoBackupEnabled(val enabled: Boolean) : TaskCommand

    data object ResumeUpload : TaskCommand

    data class PauseUpload(val reason: BackupTrigger) : TaskCommand
}
