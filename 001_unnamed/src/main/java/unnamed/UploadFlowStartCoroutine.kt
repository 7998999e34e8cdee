package unnamed

import android.content.Context

/** Starts the upload flow. */
suspend fun uploadFlowStart(context: Context) {
    // The coordinator is looked up on every call, not cached.
    val coordinator = BackupManager.coordinator()
    coordinator.startUploadFlow(context)
}
