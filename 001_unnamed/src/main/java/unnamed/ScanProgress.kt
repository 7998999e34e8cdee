package unnamed

/** Scan progress: items done of the total, and whether the scan has finished. */
data class ScanProgress(
    val completedCount: Int,
    val totalCount: Int,
    val scanCompleted: Boolean,
)
