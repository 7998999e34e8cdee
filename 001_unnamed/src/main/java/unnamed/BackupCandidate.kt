package unnamed

/** A scanned item that is on neither the phone's records nor the NAS, with its file hash. */
data class BackupCandidate(
    val item: BackupMediaItem,
    val fileHash: String?,
)
