/*
 * Takes an upload slot from the scan request's limiter for each media item's source path. It
 * uploads the items that got a slot through the coordinator, then releases the slots of the paths
 * the upload reports back. When a slot is refused, the coordinator decides whether scanning goes
 * on. If it does not, every slot taken so far is given back and nothing is uploaded.
 */
package unnamed

import android.content.Context

class LegacyUploadScanner(
    private val config: BackupCoordinator.ScanRequest,
    private val coordinator: BackupCoordinator,
    private val uploadId: Long,
    private val options: BackupCoordinator.ScanPageRequest,
    private val context: Context,
    private val startTime: Long,
) {
    suspend fun scan(media: List<Request2>) {
        val limiter = config.uploadLimiter
        val accepted = ArrayList<Request2>(media.size)
        var blocked = false
        for (item in media) {
            val path = item.source.path()
            if (limiter.tryAcquire(path)) {
                accepted.add(item)
                continue
            }
            // When the scan continues, a refused item is skipped, not retried.
            val retry = coordinator.shouldContinueScan(uploadId, options)
            if (!retry) {
                blocked = true
                break
            }
        }
        if (blocked) {
            // Give back everything acquired so far
            for (item in accepted) {
                limiter.release(item.source.path())
            }
            return
        }
        // This is reached with an empty list when the input was empty or every item was refused.
        if (accepted.isEmpty()) {
            return
        }
        val uploaded = coordinator.uploadRequests(
            context,
            uploadId,
            startTime,
            accepted,
            options,
            null,
            null,
            true,
        )
        // Only accepted paths found in the coordinator's result are released here. Accepted paths
        // missing from that result keep their slot.
        val uploadedPaths = accepted.asSequence()
            .map(RequestPathMapper())
            .filter(uploaded::contains)
        for (path in uploadedPaths) {
            limiter.release(path)
        }
    }
}
