package unnamed

import android.content.Context

/**
 * Upload flow step with an explicit size argument; returns the coordinator's result.
 */
suspend fun uploadFlowWithSize(context: Context, payload: List<AdapterItem>, totalBytes: Long): Enum<*> {
    val coordinator = BackupManager.coordinator()
    // Payload and byte total pass through unchanged, and the coordinator's result is returned.
    return coordinator.uploadWithSize(context, payload, totalBytes)
}
