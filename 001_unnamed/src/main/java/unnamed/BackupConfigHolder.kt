/*
 * Gives instances access to the backup manager's shared app coroutine scope.
 */
package unnamed

class BackupConfigHolder {
    val configSource: AppCoroutineScope = BackupManager.appScope
}
