/*
 * Background worker that, when backup is enabled, re-shows the gallery observer's foreground
 * notification while the app is in the background and then reschedules the periodic backup work.
 * Scheduling is skipped only when migration is incomplete and the MediaStore scan boundary matches
 * the last completed snapshot. Every path returns success.
 */
package com.welririx.trimphotolib.module.backup

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import unnamed.ActivityTracker
import unnamed.App
import unnamed.AppInitializer
import unnamed.TrimLogger

class BackUpWorker(appContext: Context, params: WorkerParameters):
    CoroutineWorker(appContext, params) {

    val tag = "BackUpWorker"


    override suspend fun doWork(): Result {

        // Backup off: finish without scheduling anything.
        if (!App.isBackupEnabled()) return Result.success()

        if (!ActivityTracker.instance.inForeground) {
            TrimLogger.instance.info(
                tag,
                "doWork: timestemp = ${System.currentTimeMillis()}"
            )
            val lifecycleCoordinator = App.backupLifecycleCoordinator()
            if (App.isBackupEnabled()) {
                // Either link may be null, in which case no notification is shown.
                val service = lifecycleCoordinator.observerBinder?.serviceRef?.get()
                if (service != null) {
                    val serviceContext = AppInitializer.getApp()
                    // Only touch the service while the system reports it as running
                    val running = runCatching {
                        val activityManager =
                            serviceContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        activityManager.getRunningServices(Int.MAX_VALUE).any {
                            it.service.className == GalleryObserverService::class.java.name
                        }
                    }.getOrDefault(false)
                    if (running) {
                        service.showForegroundNotification()
                    }
                }
            }
        }

        val context = applicationContext
        // Once migration is complete, the snapshot comparison below is skipped and the work is
        // always scheduled.
        if (App.isPeriodicWorkMigrationComplete()) {
            App.startPeriodicWork(context, "periodic_worker", true)
        } else {
            val backupCoordinator = App.backupCoordinator()
            val snapshot = backupCoordinator.completedSnapshot
            // The MediaStore boundary is unchanged when volumes, generations and version
            // all match the last completed snapshot.
            val boundaryUnchanged = if (snapshot != null && Build.VERSION.SDK_INT >= 30) {
                runCatching {
                    val current = backupCoordinator.scanCoordinator.createScanConfig(context)
                    snapshot.volumeNames.isNotEmpty() && current.volumeNames.isNotEmpty() &&
                        snapshot.generations.keys == snapshot.volumeNames &&
                        current.generations.keys == current.volumeNames &&
                        current.version == snapshot.version &&
                        current.volumeNames == snapshot.volumeNames &&
                        current.generations == snapshot.generations
                }.getOrDefault(false)
            } else {
                false
            }

            if (boundaryUnchanged) {
                // Checked again after the scan; if still incomplete, scheduling is skipped and
                // only logged.
                if (App.isPeriodicWorkMigrationComplete()) {
                    App.startPeriodicWork(context, "periodic_worker", true)
                } else {
                    TrimLogger.instance.info("BackupScanDiagnostic", "periodic_worker_skipped_media_store_boundary_unchanged")
                }
            } else {
                App.startPeriodicWork(context, "periodic_worker", true)
            }
        }

        // Success on every path, so WorkManager does not retry this run.
        return Result.success()
    }
}
