package unnamed

/** The backup source the user picked: all media, chosen folders, DCIM, or all but DCIM. */
enum class BackupSourceType { All, Other, DCIM, EXCEPT_DCIM }
