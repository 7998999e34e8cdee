/*
 * Forwards each scan progress update to the coordinator, together with this scan's start, end and
 * listener.
 */
package unnamed

internal class ProgressCallback(
    private val owner: BackupCoordinator,
    private val start: Long,
    private val endMillis: Long,
    private val listener: BackupCoordinator.ScanPageRequest
) : (ScanProgress) -> Unit {
    override fun invoke(progress: ScanProgress) {
        owner.onScanProgress(start, endMillis, progress, listener)
    }
}
