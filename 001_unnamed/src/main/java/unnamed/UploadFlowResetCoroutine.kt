package unnamed

/**
 * Reset the upload flow.
 */
suspend fun uploadFlowReset() {
    // Delegates to BackupManager.resetUploadFlow and keeps no state of its own.
    BackupManager.resetUploadFlow()
}
