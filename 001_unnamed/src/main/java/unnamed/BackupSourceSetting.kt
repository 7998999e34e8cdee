package unnamed

/**
 * Backup source configuration snapshot.
 */
data class BackupSourceSetting(
    val mode: BackupSourceMode = BackupSourceMode.ALL_MEDIA,
    /**
     * 用户选中的目录路径列表(可能为空)。
     */
    val selectedFolderPaths: List<String> = emptyList(),
    /**
     * 用户选中的 bucketId 列表(可能为空)。
     */
    val selectedBucketIds: List<String> = emptyList(),
)
