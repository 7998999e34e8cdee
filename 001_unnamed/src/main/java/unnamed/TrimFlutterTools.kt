package unnamed

/** What the native side asks of the Dart side's tools. */
interface TrimFlutterTools {
    fun updateTaskStatus(statusArg: BackupStatus, taskTypeArg: BackupTaskType?, progressArg: Double)

    fun translatePath(path: String, callback: (Result<String?>) -> Unit)

    fun isNasAppInstalled(appName: String, callback: (Result<Boolean>) -> Unit)
}
