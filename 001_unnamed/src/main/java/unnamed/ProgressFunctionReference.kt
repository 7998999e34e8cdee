package unnamed

/**
 * Hands each scan progress to the throttle's onBatchProgressChanged unchanged.
 */
class ProgressFunctionReference(
    private val receiver: BackupScanCoordinator.ProgressThrottle
) : (ScanProgress) -> Unit {
    override fun invoke(progress: ScanProgress) {
        receiver.onBatchProgressChanged(progress)
    }
}
