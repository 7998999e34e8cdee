package unnamed

/** What turning the backup switch on leads to. */
enum class BackupAction { OPEN_BACKUP, REQUEST_PERMISSION, KEEP_DISABLED }
