/*
 * Reads "backup_complete_time" from the current session and passes it, with the given string, to
 * AlbumPrefs.put.
 */
package unnamed

/**
 * 记录备份完成时间
 */
internal class BackupTimeSaver : (String) -> Unit {
    override fun invoke(value: String) {
        AlbumPrefs.getInstance()
            .put(
                value,
                UserSession.currentSession.get("backup_complete_time")
            )
    }
}
