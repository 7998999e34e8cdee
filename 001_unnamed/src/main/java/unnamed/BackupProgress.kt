package unnamed

/** Counts of the session's backup tasks by state. */
data class BackupProgress(
    val total: Int = 0,
    val pending: Int = 0,
    val uploading: Int = 0,
    val completed: Int = 0,
    val success: Int = 0,
    val failed: Int = 0,
)
