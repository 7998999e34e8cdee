package unnamed

/** What the upload side asks of the backup session. */
sealed class BackupEvent {
    data class Pause(val reason: BackupTrigger) : BackupEvent()

    data object Resume : BackupEvent()
}
