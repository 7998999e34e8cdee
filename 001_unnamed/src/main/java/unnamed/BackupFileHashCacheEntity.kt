/*
 * Holds a cached file hash with the size, modification time and path it belongs to.
 */
package unnamed

data class BackupFileHashCacheEntity(
    val id: Long?,
    val uniqueKey: String,
    val sizeBytes: Long,
    val modifiedAtMillis: Long,
    val absolutePath: String,
    val fileHash: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long
)
