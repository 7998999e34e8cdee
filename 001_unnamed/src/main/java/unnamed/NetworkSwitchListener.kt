package unnamed

import com.welririx.trimphotolib.module.backup.GalleryObserverService

/**
 * Hears the device go offline (false) and come back (true): keeps the service's offline flag, and
 * asks an active backup to resume once the network is back.
 */
class NetworkSwitchListener(val observerService: GalleryObserverService) : UnaryFunction {
    override fun invoke(connected: Any?): Any? {
        val isConnected = connected == true
        observerService.isOffline = !isConnected
        if (isConnected && App2.isBackupActive()) {
            App2.requestBackup(
                AppInitializer.getApp(),
                BackupTrigger.NO_NETWORK,
                "recover_network"
            )
        }
        return Unit
    }
}
