/*
 * Keeps gallery backup running from a bound lifecycle service. onCreate decides from App2's state
 * whether to start, pause for low battery or restore backup, then registers a battery receiver,
 * network listeners, an activity-state listener and one content observer for the image and video
 * collections. After that, the battery receiver and the activity-state callback pause and resume
 * the App2 backup manager, and the foreground notification appears while backup is active and the
 * app is in the background. onDestroy undoes each registration made in onCreate, so the two must
 * be changed together.
 */
package com.welririx.trimphotolib.module.backup

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import com.welririx.trimphotolib.R
import java.lang.ref.WeakReference
import unnamed.ActivityTracker
import unnamed.AppInitializer
import unnamed.App2
import unnamed.BackupManager
import unnamed.BackupStateHandler
import unnamed.BackupTrigger
import unnamed.DeviceInfoUtils
import unnamed.MediaChangeObserver
import unnamed.NetworkStateMonitor
import unnamed.BackupNotifications
import unnamed.MediaStoreSource
import unnamed.NetworkSwitchListener
import unnamed.ServiceHelper
import unnamed.TrimLogger

class GalleryObserverService : LifecycleService() {


    /**
     * Holds the service only weakly, so a client that keeps the binder does not keep a destroyed
     * service in memory; callers must expect get() to return null.
     */
    class LocalBinder(service: GalleryObserverService) : Binder() {

        val serviceRef = WeakReference(service)

    }

    private val tag = "GalleryObserverService"

    /**
     * Assigned in onCreate before it is registered, and read again in onDestroy to unregister it.
     */
    lateinit var galleryContentObserver: MediaChangeObserver

    private val channelId = "com.lorviro.photoBackup"


    /**
     * Set once in onCreate from the connection state at that moment; nothing in this class changes
     * it later.
     */
    var isOffline: Boolean = false

    private val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

    lateinit var backupHelper: ServiceHelper
    /**
     * The super call is kept because LifecycleService uses it to dispatch its ON_START lifecycle
     * event.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return LocalBinder(this)
    }


    override fun onCreate() {
        super.onCreate()

        backupHelper = NetworkStateMonitor.getConnectType(this)

        // The notification is posted here only if no activity is in the foreground; otherwise
        // appStateCallback posts it when the app goes to the background.
        if (App2.isBackupActive()) {
            if (!ActivityTracker.getInstance().inForeground) {
                showForegroundNotification()
            }
            App2.getBackupManager().prepare()

            // Read again after prepare(), so the NONE case is taken only if the value changed in
            // between; low battery takes precedence over reconciling.
            val isActive = App2.isBackupActive()

            val isLowBattery = App2.isLowBattery()
            val backupState = if (!isActive) {
                BackupManager.BackupState.NONE
            } else if (isLowBattery) {
                BackupManager.BackupState.PAUSE_FOR_LOW_BATTERY
            } else {
                BackupManager.BackupState.RECONCILE
            }
            when (backupState) {
                BackupManager.BackupState.NONE -> {}
                BackupManager.BackupState.RECONCILE -> {
                    App2.startBackup(
                        this,
                        "service_created",
                        true
                    )
                }

                BackupManager.BackupState.PAUSE_FOR_LOW_BATTERY -> {
                    App2.getLogger().log("Service created with low battery")
                    App2.getBackupManager().pauseForLowBattery()
                }
            }
        } else if (App2.shouldRestore()) {
            App2.restoreState(App2, this)
        }
        val application = AppInitializer.getApp()
        // Periodic work is scheduled on every creation, whichever branch ran above.
        App2.getLifecycleCoordinator().schedulePeriodicWork(application)

        isOffline = !NetworkStateMonitor.isConnected(this)

        // The receiver and listeners used here are property initializers declared further down,
        // and Kotlin runs those in the constructor, before onCreate, so none is null. Because
        // ACTION_BATTERY_CHANGED is sticky, onReceive runs soon after registration with the
        // current level.
        registerReceiver(
            batteryReceiver,
            batteryFilter
        )

        NetworkStateMonitor.disconnectedListeners.add(
            networkListener
        )
        NetworkStateMonitor.connectedListeners.add(stateListener)

        // The same source is published on App2.changeSource and handed, together with its handler,
        // to the observer.
        val observerSource = MediaStoreSource()
        App2.changeSource = observerSource
        galleryContentObserver = MediaChangeObserver(
            observerSource, observerSource.handler
        )

        // notifyForDescendants is true on Android 10 and later, so changes to individual item URIs
        // also notify. Both collections share one observer, so the single unregister in onDestroy
        // removes both registrations.
        contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q,
            galleryContentObserver
        )
        contentResolver.registerContentObserver(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q,
            galleryContentObserver
        )


        NetworkStateMonitor.init(this.application)

        ActivityTracker.getInstance().addListener(appStateCallback)
    }


    val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // With level 30 and scale 200, 3000 / 200 gives 15, which takes the pause branch.
                // Integer division truncates, so 39.9% counts as 39 and runs neither branch. A
                // missing level reads as 0, and a missing scale defaults to 100.
                val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                val batteryPct = level * 100 / scale
                if (batteryPct <= 15) {
                    // Between 16 and 39 percent, neither branch runs, so the backup state is left
                    // as it is.
                    if (App2.isBackupActive() && App2.isLowBattery()) {
                        App2.getBackupManager().pauseForLowBattery()
                    }

                } else if (batteryPct >= 40) {
                    App2.requestBackup(
                        AppInitializer.getApp(),
                        BackupTrigger.LOW_BATTERY,
                        "recover_low_battery"
                    )
                }
                // Called on every battery broadcast, whichever branch ran.
                App2.getBackupManager().refresh(this@GalleryObserverService)


                // This level comes from DeviceInfoUtils, not from the broadcast intent.
                val batteryLevel = DeviceInfoUtils.getBatteryLevel(AppInitializer.getApp())

                if (batteryLevel > 40) {
                    App2.getBackupManager()
                        .pause(this@GalleryObserverService)
                }
            }
        }

    }

    /**
     * Any Throwable, such as startForeground being refused, is logged and swallowed, so the
     * service keeps running without foreground status.
     */
    fun showForegroundNotification() {
        try {
            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name: CharSequence = getString(R.string.backup_service)
                // Channels are required from Android O. Creating the same id again does not add a
                // second channel.
                val mChannel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW)
                mChannel.description = getString(R.string.used_to_backup_running)
                mNotificationManager.createNotificationChannel(mChannel)

            }

            // FLAG_IMMUTABLE is required from Android 12. With request code 0 and
            // FLAG_UPDATE_CURRENT, later calls update the same PendingIntent, and tapping opens
            // the app's launch activity.
            val pintent = PendingIntent.getActivity(
                this@GalleryObserverService,
                0,
                packageManager.getLaunchIntentForPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val notificationBuilder = channelId.let {
                NotificationCompat.Builder(
                    this@GalleryObserverService,
                    it
                )
            }

            notificationBuilder.setSmallIcon(R.drawable.icon_trim_notification)

            // Any failure while reading the label gives an empty title rather than aborting the
            // notification.
            val appName = try {
                val packageManager = packageManager
                val applicationInfo =
                    packageManager.getApplicationInfo(packageName, 0)
                resources.getString(applicationInfo.labelRes)
            } catch (_: Exception) {
                ""
            }

            notificationBuilder.setContentTitle(appName)

            // The latest backup progress line, once uploads have reported any.
            notificationBuilder.setContentText(BackupNotifications.lastMessage ?: getString(R.string.backup_service_running))

            notificationBuilder.setContentIntent(pintent)

            notificationBuilder.setCategory(Notification.CATEGORY_SERVICE)
            // The silent sound and low priority matter before Android O, where the channel
            // importance does not apply.
            notificationBuilder.setSound(null)

            notificationBuilder.setPriority(Notification.PRIORITY_LOW)
            val notification = notificationBuilder.build()
            // The fixed id means repeated calls replace the same notification instead of adding
            // more. stopForeground(true) in appStateCallback removes it.
            startForeground(999, notification)
        } catch (e: Throwable) {
            TrimLogger.LoggerHolder.getInstance()
                .log(tag, "startForeground: ${e.message}")
            e.printStackTrace()

        }

    }

    /**
     * Removing the receiver and the network listeners is wrapped in try blocks, so a failure there
     * is only printed. unregisterReceiver throws if the receiver was never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        contentResolver.unregisterContentObserver(galleryContentObserver)
        ActivityTracker.getInstance().removeListener(appStateCallback)
        try {
            unregisterReceiver(batteryReceiver)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        try {
            NetworkStateMonitor.disconnectedListeners.remove(
                networkListener
            )

            NetworkStateMonitor.connectedListeners.remove(
                stateListener
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * These objects are added and removed by identity, so onCreate and onDestroy must use the same
     * instances.
     */
    private val networkListener = NetworkSwitchListener(this)

    private val stateListener = BackupStateHandler(this)
    /**
     * With START_STICKY, the system recreates the service after its process is killed and may call
     * this with a null intent; the intent is not read here.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)


        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Once the last client unbinds, the service stops, even if it was also started, and
        // onDestroy's cleanup follows.
        stopSelf()
        return super.onUnbind(intent)
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }

    private val appStateCallback = object : ActivityTracker.ActivityStateListener {
        override fun onActivityClosed(
            activity: Activity?,
            activityBackupState: Boolean
        ) {
        }
        // When backup is inactive, the callback does nothing. Going to the background posts the
        // notification and then resumes backup; coming to the foreground removes it and pauses.
        override fun onForegroundChanged(isForeground: Boolean) {
            if (!App2.isBackupActive()) return

            if (!isForeground) {
                showForegroundNotification()
                App2.resume(this@GalleryObserverService)
            } else {
                try {
                    stopForeground(true)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                App2.getBackupManager()
                    .pause(this@GalleryObserverService)
            }
        }
    }

}
