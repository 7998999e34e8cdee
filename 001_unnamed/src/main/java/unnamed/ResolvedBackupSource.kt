package unnamed

/**
 * A backup source with its folders resolved to MediaStore bucket ids; folders whose id was not
 * found stay as paths in missingPaths.
 */
data class ResolvedBackupSource(
    val mode: BackupSourceMode,
    val bucketIds: Set<String>,
    val missingPaths: List<String>,
)
