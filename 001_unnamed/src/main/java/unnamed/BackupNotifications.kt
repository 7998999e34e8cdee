package unnamed

/**
 * The text of the backup service's foreground notification: the latest progress line that uploads
 * reported, or null before any did.
 */
object BackupNotifications {

    @Volatile
    var lastMessage: String? = null
}
