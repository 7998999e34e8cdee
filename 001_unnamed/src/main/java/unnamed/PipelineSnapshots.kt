/*
 * Holds one snapshot of pipeline progress and memory use; page size defaults to 5000.
 */
package unnamed

object PipelineSnapshots {
    data class PipelineSnapshot(
        val phase: String,
        val generation: Long,
        val scannedCount: Long,
        val lockedTotalCount: Long,
        val pageSize: Int = 5000,
        val activeWindowCount: Int,
        val pendingPostProcessCount: Int,
        val javaHeapBytes: Long,
        val nativeHeapBytes: Long,
        val pssBytes: Long
    )
}
