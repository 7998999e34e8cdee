package unnamed

/** How the scan narrows MediaStore to the backup source. */
enum class BackupSourceMode {
    ALL_MEDIA, SELECTED_FOLDERS, DCIM_PLUS_SELECTED_FOLDERS, NON_DCIM_PLUS_SELECTED_FOLDERS
}
