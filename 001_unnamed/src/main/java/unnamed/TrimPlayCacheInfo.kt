/*
 * Immutable snapshot of one cache directory: whether it exists, its size, file count and free
 * space.
 */
package unnamed

data class TrimPlayCacheInfo(
    val businessKey: String,
    val providerType: String,
    val cacheDirPath: String,
    val exists: Boolean,
    val sizeBytes: Long,
    val fileCount: Int,
    val freeSpaceBytes: Long
)
