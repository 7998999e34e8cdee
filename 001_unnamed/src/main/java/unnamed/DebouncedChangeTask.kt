package unnamed

/**
 * Runs 2 s after the last collection-level MediaStore change: the whole gallery may have changed,
 * so an active backup scans again.
 */
class DebouncedChangeTask(private val debouncer: MediaStoreSource.ChangeDebouncer) : Runnable {
    override fun run() {
        debouncer.hasNonItemChange = false
        debouncer.pendingTask = null
        if (App2.isBackupActive() && !App2.isScanRunning()) App2.requestScan("observer_collection_changed")
    }
}
