/*
 * Holds one local media entry's metadata. The generated equals and hashCode compare xmpBytes by
 * array identity, not by contents.
 */
package unnamed

data class LocalMediaRecord(
    val mediaId: String,
    val path: String,
    val displayName: String,
    val sizeBytes: Long,
    val mediaType: LocalMediaType,
    val bucketId: String?,
    val bucketName: String?,
    val dateTakenMs: Long,
    val dateModifiedMs: Long,
    val generationModified: Long,
    val durationMs: Long,
    val specialFormat: Int?,
    val xmpBytes: ByteArray?,
)
