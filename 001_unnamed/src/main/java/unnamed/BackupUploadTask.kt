/*
 * Immutable record of one media item's backup upload, with its identity keys, optional hash and
 * owner ids; withStatus returns a copy that differs only in status.
 */
package unnamed

data class BackupUploadTask(
    val uniqueKey: String,
    val legacyUniqueKey: String,
    val mediaStoreId: String,
    val fileHash: String?,
    val mediaItem: BackupMediaItem,
    val uploadGeneration: Long,
    val uid: String?,
    val machineId: String?,
    val status: TaskStatus,
) {
    fun withStatus(status: TaskStatus): BackupUploadTask = copy(status = status)
}
