package unnamed

/** What the uploads of one run add to the session's display total. */
data class UploadAccounting(
    val totalCount: Int,
    val nasExistingCount: Int,
    val uploadedCompletedCount: Int,
    val uploadedSuccessCount: Int,
    val uploadedFailedCount: Int,
)
