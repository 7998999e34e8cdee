/*
 * Holds one media item's id, type, size and modification markers.
 */
package unnamed

data class ReleaseSpaceCurrentMediaVersion(
    val mediaId: String,
    val mediaType: LocalMediaType,
    val sizeBytes: Long,
    val dateModifiedMs: Long,
    val generationModified: Long
)
