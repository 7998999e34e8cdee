package unnamed

/** Why the backup status shows a summary being worked out. */
enum class SummaryReason { START_AUTO_BACKUP, REFRESH_DISABLED_SUMMARY }
