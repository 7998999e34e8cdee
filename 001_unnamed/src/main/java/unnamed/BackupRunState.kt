package unnamed

/** Whether the backup's uploads run, wait paused for a reason, or the backup is off. */
sealed class BackupRunState {
    data object Idle : BackupRunState()

    data object Running : BackupRunState()

    data class Paused(val reason: BackupTrigger) : BackupRunState()
}
