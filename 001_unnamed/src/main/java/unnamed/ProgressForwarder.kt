/*
 * Binds one scan range and page callback, so each progress update is reported to the coordinator
 * with that range.
 */
package unnamed

class ProgressForwarder(
    private val owner: BackupCoordinator,
    private val rangeStart: Long,
    private val rangeEnd: Long,
    private val callback: BackupCoordinator.ScanPageRequest,
) : (ScanProgress) -> Unit {
    override fun invoke(progress: ScanProgress) {
        owner.reportRangeProgress(rangeStart, rangeEnd, progress, callback)
    }
}
