/*
 * Immutable record of one media item, whose data-class equality compares all five fields.
 */
package unnamed

data class BackupScopeItem(
    val mediaStoreId: String,
    val uniqueKey: String,
    val modifiedAt: Long,
    val sizeBytes: Long,
    val isVideo: Boolean
)
