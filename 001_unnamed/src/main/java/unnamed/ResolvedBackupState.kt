package unnamed

/**
 * Resolved picture list, plus whether resolving changed anything.
 */
data class ResolvedBackupState(
    val pictures: ArrayList<LocalPicture>,
    val changed: Boolean,
)
