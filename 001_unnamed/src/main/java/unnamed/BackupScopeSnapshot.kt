/*
 * Immutable value holding photo and video items keyed by string, three sets of keys, a generation,
 * a timestamp and pending totals; every field defaults to empty, zero or null.
 */
package unnamed

data class BackupScopeSnapshot(
    val generation: Long = 0L,
    val updatedAtMillis: Long = 0L,
    val photoItems: Map<String, BackupScopeItem> = emptyMap(),
    val videoItems: Map<String, BackupScopeItem> = emptyMap(),
    val recordedCompletedKeys: Set<String> = emptySet(),
    val sessionProcessedKeys: Set<String> = emptySet(),
    val awaitingNoticeKeys: Set<String> = emptySet(),
    val aggregatePendingCount: Int? = null,
    val aggregatePendingSizeBytes: Long = 0L,
)
