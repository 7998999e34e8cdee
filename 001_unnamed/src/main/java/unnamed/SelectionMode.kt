package unnamed

/** The backup rule as the settings page offers it: everything, only new media, or continue. */
@Suppress("EnumEntryName")
enum class SelectionMode { all, new_, continue_backup }
