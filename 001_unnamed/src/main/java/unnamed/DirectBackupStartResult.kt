/*
 * Holds the outcome of starting a direct backup: progress, accepted tasks and their keys, pause
 * reason and deferral flags.
 */
package unnamed

data class DirectBackupStartResult(
    val uploadProgress: BackupProgress,
    val acceptedTaskCount: Int,
    val pauseReason: BackupTrigger,
    val acceptedTaskKeys: Set<String> = emptySet(),
    val deferredByWindow: Boolean = false,
    val deferredByRuntimeBoundary: Boolean = false,
) {
}
