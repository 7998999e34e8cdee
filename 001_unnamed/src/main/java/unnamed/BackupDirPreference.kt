package unnamed

/** The settings page's name for the backup folder layout (by date, device folder, one folder). */
typealias BackupDirPreference = BackupStrategy
