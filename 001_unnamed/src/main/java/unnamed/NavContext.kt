package unnamed

/** Where the uploading (transfer) page is opened from. */
enum class NavContext { BACKUP_SETTING, BACKUP_CARD, DIR_VIEW, ALBUM_DETAIL }
