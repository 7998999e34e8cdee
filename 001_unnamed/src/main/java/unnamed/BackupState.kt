package unnamed

/** Where the automatic backup session stands, as the reducer moves it. */
sealed class BackupState {
    /** Backup is off and nothing is being worked out. */
    data object Idle : BackupState()

    /** Backup is off (the state a session starts in when it is). */
    data object Disabled : BackupState()

    data class Ready(val remainingCount: Int) : BackupState()

    data class Queued(val pendingCount: Int) : BackupState()

    /** The backup scope is being counted before uploads report progress. */
    data class Summary(val reason: SummaryReason) : BackupState()

    data class Running(
        val completedCount: Int,
        val totalCount: Int,
        val successCount: Int,
        val failedCount: Int,
    ) : BackupState()

    data class PausedState(val reason: BackupTrigger, val pendingCount: Int) : BackupState()

    data class Finished(val successCount: Int, val failedCount: Int) : BackupState()

    /** Finished with failures only: the failed items stay to be retried. */
    data class FinishedWithPending(val failedCount: Int, val pendingCount: Int) : BackupState()
}
