package unnamed

/** Computes the content hash of a media file, as the NAS compares them. */
interface FileHashCalculator {
    fun calculateFileHash(mediaItem: BackupMediaItem): String?

    suspend fun calculateFileHashesWithExecutionLimit(
        mediaItems: List<BackupMediaItem>,
        maxConcurrentTasks: Int,
    ): Map<BackupMediaItem, String?>
}
