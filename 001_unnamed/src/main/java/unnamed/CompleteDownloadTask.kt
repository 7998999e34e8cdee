/*
 * Finalizes a download and returns a COMPLETED `CacheResource`, or null if any step fails. It
 * first deletes any stale final file, then renames the writer's temporary file onto the final
 * path, then saves the resource in the writer's index. A failure before the rename discards the
 * writer, and a failed index save deletes the final file.
 */
package unnamed

import java.util.LinkedHashMap

class CompleteDownloadTask(
    val task: ResourceWriter,
    val totalBytes: Long,
    val responseHeaders: LinkedHashMap<String, String>,
    val expectedLength: Long
) : () -> CacheResource? {

    override operator fun invoke(): CacheResource? {
        val writer = task
        // An existing final file is deleted first; if that delete fails, the writer is discarded
        // and no rename is tried.
        val finalFile = writer.finalFile.also {
            if (it.exists() && !it.delete()) {
                writer.discard()
                return null
            }
        }
        if (!writer.temporaryFile.renameTo(finalFile)) {
            writer.discard()
            return null
        }
        val resource =
            CacheResource(
                writer.taskKey,
                writer.resourceKey,
                writer.resourceType,
                writer.originalUrl,
                finalFile.absolutePath,
                writer.rangeHeader,
                totalBytes,
                writer.bytesWritten,
                HeaderLookup.getHeaderIgnoreCase(responseHeaders, "ETag"),
                HeaderLookup.getHeaderIgnoreCase(responseHeaders, "Last-Modified"),
                LinkedHashMap(responseHeaders),
                expectedLength,
                expectedLength,
                ResourceStatus.COMPLETED,
            )
        if (writer.index.save(resource)) {
            // The parent directory's timestamp is touched only after the index has accepted the
            // record.
            finalFile.parentFile?.setLastModified(System.currentTimeMillis())
            return resource
        }
        // Deleting the file on a failed save means no completed file stays on disk without an
        // index entry.
        finalFile.delete()
        return null
    }
}
