package unnamed

import com.welririx.trimphotolib.module.backup.GalleryObserverService

class BackupLifecycleCoordinator(val host: BackupManager.BackupConfigHolder) {
    val isMobileConnected = ContextMapper()
    val tag = "BackupLifecycleCoordinator"
    val bindServiceAction = BindServiceAction()
    val unBindServiceAction = UnbindServiceAction()
    val stopForegroundAction = StopForegroundAction(0)
    val stopServiceAction = StopServiceAction()
    val closeBackupDatabase = CloseDatabaseAction()
    val createPeriodicWorkRequest = CreatePeriodicWorkAction()
    val isPeriodicWorkMigrationComplete = PeriodicMigrationCheck(0)
    val markPeriodicWorkMigrationComplete = MarkMigrationAction()
    val getPeriodicWorkInfosByTag = BackupStartCoroutine(3, null)
    val cancelPeriodicWorkById = BackupStarter(3, null)
    val enqueueUniquePeriodicWork = BackupCoordinatorStep(5, null)
    var listener: GalleryObserverService.GalleryObserverListener? = null
    /**
     * Properties initialize in declaration order, so this receives the instance only after every
     * field above is set.
     */
    val helper = GalleryServiceConnection(this)

    companion object {
        // One LOCK is shared by all instances.
        val LOCK = MapPhotoRepository()
    }
}
