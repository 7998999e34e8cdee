/*
 * Waits until BackupManager is ready, then applies the no-access trigger.
 */
package unnamed

import android.content.Context

suspend fun accessRecover(context: Context) {
  BackupManager.awaitReady()
  BackupManager.applyTrigger(context, BackupTrigger.NO_ACCESS, "recover_no_access")
}
