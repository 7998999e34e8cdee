package unnamed

/** Which of the phone's media the backup takes: all, only what is added from now on, or continue. */
enum class BackupRule { BACKUP_ALL, BACKUP_NEW_ONLY, CONTINUE_BACKUP }
