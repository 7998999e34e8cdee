package unnamed

/** The backup's log: one tag for every line of the session. */
class BackupLogger(private val tag: String = "PhotoBackup") {
    fun log(message: String) = TrimLogger.getInstance().info(tag, message)
}
