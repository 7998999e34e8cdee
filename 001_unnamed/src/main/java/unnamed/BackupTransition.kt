/*
 * Pairs a backup session with the task commands that go with it, none by default.
 */
package unnamed

data class BackupTransition(
    val session: BackupSession,
    val commands: List<TaskCommand> = emptyList()
)
