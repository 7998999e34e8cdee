/*
 * Reacts to a new connection state by signalling backup start or stop on transitions, then stores
 * it on the observer service and applies and syncs it through App2.
 */
package unnamed

import com.welririx.trimphotolib.module.backup.GalleryObserverService

class BackupStateHandler(val observerService: GalleryObserverService): UnaryFunction {
    override fun invoke(state: Any?): Any? {
        // NetworkStateMonitor's connect listeners hand the new state in untyped.
        val kh = state as ServiceHelper
        if (kh == ServiceHelper.None) {
            if (observerService.backupHelper != ServiceHelper.None) {
                App2.onBackupStopped()
            }
        } else if (kh == ServiceHelper.Wifi && observerService.backupHelper != ServiceHelper.Wifi) {
            App2.onBackupStarted()
        }
        // The state is stored only after the checks above, which compare against the previous
        // value.
        observerService.backupHelper = kh
        App2.instance().applyState(observerService)
        App2.instance().syncState(observerService)
        return Unit
    }
}
