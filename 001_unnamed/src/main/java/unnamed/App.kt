package unnamed

/** The backup front under the name the photo module's worker uses. */
typealias App = BackupManager
