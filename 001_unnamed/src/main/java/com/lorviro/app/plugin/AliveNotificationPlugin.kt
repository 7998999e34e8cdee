/*
 * Mirrors upload and download progress from Dart into low-priority, silent system notifications
 * while the app is not in the foreground. Dart calls startKeepAlive with a task snapshot. If the
 * app is resumed, all of the app's notifications are cleared; otherwise the snapshot picks a
 * notification state by task kind, status and percent. Each task owns one notification id taken
 * from its uuid, so repeated calls update it in place. setUp must run first because the keep-alive
 * methods dereference mContext with !!.
 */
package com.lorviro.app.plugin

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lorviro.app.App
import com.lorviro.app.R
import com.lorviro.app.pigeon.HostKeepAliveApi
import com.lorviro.app.pigeon.KeepAliveEntity
import com.lorviro.app.pigeon.UploadTaskStatus as UploadStatus
import com.welririx.trimphotolib.bean.DownloadStatus.Status as DownloadStatus
import io.flutter.embedding.engine.FlutterEngine

class AliveNotificationPlugin : HostKeepAliveApi {

    companion object {
        /**
         * Every notification here is posted on this channel, which setupNotification must create
         * on Android O and later.
         */
        const val DOWNLOAD_CHANNEL_ID = "download_channel_id"
    }

    /**
     * Set by setUp. A null value makes startKeepAlive, cancelKeepAlive and updateNotification
     * throw NullPointerException.
     */
    private var mContext: Context? = null
    private var isAppResumed = false

    fun setUp(context: Context, flutterEngine: FlutterEngine) {
        mContext = context
        HostKeepAliveApi.setUp(flutterEngine.dartExecutor, this)
    }

    fun setupNotification(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                DOWNLOAD_CHANNEL_ID,
                "下载",
                NotificationManager.IMPORTANCE_LOW
            )
            // Clearing the sound keeps frequent progress updates silent on the channel.
            channel.setSound(null, null)
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun startKeepAlive(bean: KeepAliveEntity) {
        if (App.isAppResumed()) {
            // cancelAll removes every notification this app has posted, not only the one for this
            // task.
            NotificationManagerCompat.from(mContext!!).cancelAll()
        } else {
            updateNotification(bean)
        }
        isAppResumed = App.isAppResumed()
    }

    override fun cancelKeepAlive() {
        // Clears all of the app's notifications at once, not only those on the download channel.
        NotificationManagerCompat.from(mContext!!).cancelAll()
    }

    private fun updateNotification(entity: KeepAliveEntity) {
        val name = entity.name ?: ""
        // Missing fields fall back to zero or empty. A null status therefore matches whichever
        // enum constant has ordinal 0.
        val status = entity.status ?: 0
        val progress = entity.progress ?: 0
        // The notification id is uuid.toInt(), which keeps only the low 32 bits of the Long.
        val uuid = entity.uuid ?: 0L
        val size = entity.size ?: 0
        val builder = NotificationCompat.Builder(mContext!!, DOWNLOAD_CHANNEL_ID)
            .setContentTitle(name)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
        val notificationManager = NotificationManagerCompat.from(mContext!!)
        // Example: progress 250 and size 500 give 50 through truncating Long division, and a zero
        // size gives 0.
        val max = 100
        // A zero size would divide by zero.
        val current = if (size != 0L) {
            ((progress * max / size)).toInt()
        } else {
            0
        }
        // Upload needs an exact name match, while download accepts any name containing "download".
        // Any other name posts and cancels nothing.
        val isUpload = entity.keepAliveName == "upload"

        if (isUpload) {
            // The Int status is compared with enum ordinals, so reordering the UploadTaskStatus
            // constants changes which branch runs.
            if (status == UploadStatus.RUNNING.ordinal) {
                // A current of 0 or less, such as progress 0, shows only the icon, with no text
                // and no progress bar.
                if (current <= 0) {
                    builder.setOngoing(false).setSmallIcon(android.R.drawable.stat_sys_download)
                } else if (current < max) {
                    // A current from 1 to 99 shows a determinate bar and marks the notification
                    // ongoing, so the user cannot swipe it away.
                    builder.setContentText(mContext?.getString(R.string.uploading))
                        .setProgress(max, current, false)
                    builder.setOngoing(true).setSmallIcon(android.R.drawable.stat_sys_download)
                } else {
                    // A current of 100 or more, for example when progress reaches or passes size,
                    // shows the finished state and makes the notification dismissable.
                    builder.setContentText(mContext?.getString(R.string.uploadFinish))
                        .setProgress(max, max, false)
                    builder.setOngoing(false).setSmallIcon(android.R.drawable.stat_sys_download_done)
                }
                // Without the notification permission granted, the method returns before posting.
                if (ContextCompat.checkSelfPermission(
                        mContext!!,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                // Reusing the same id replaces the earlier notification for this task, and
                // setOnlyAlertOnce keeps the updates from alerting again.
                notificationManager.notify(uuid.toInt(), builder.build())
            } else if (status == UploadStatus.COMPLETED.ordinal) {
                // The finished content is built, but the notification is then cancelled rather
                // than posted, so a completed task leaves none behind.
                builder.setContentText(mContext?.getString(R.string.uploadFinish))
                    .setProgress(max, max, false)
                builder.setOngoing(false).setSmallIcon(android.R.drawable.stat_sys_download_done)
                notificationManager.cancel(uuid.toInt())
            } else {
                // Any other upload status removes this task's notification.
                notificationManager.cancel(uuid.toInt())
            }
        } else if (entity.keepAliveName.contains("download")) {
            // This branch mirrors the upload one but checks DownloadStatus ordinals and uses the
            // download strings.
            if (status == DownloadStatus.DOWNLOADING.ordinal) {
                if (current <= 0) {
                    builder.setOngoing(false).setSmallIcon(android.R.drawable.stat_sys_download)
                } else if (current < max) {
                    builder.setContentText(mContext?.getString(R.string.downloading))
                        .setProgress(max, current, false)
                    builder.setOngoing(true).setSmallIcon(android.R.drawable.stat_sys_download)
                } else {
                    builder.setContentText(mContext?.getString(R.string.downloadFinish))
                        .setProgress(max, max, false)
                    builder.setOngoing(false).setSmallIcon(android.R.drawable.stat_sys_download_done)
                }
                if (ContextCompat.checkSelfPermission(
                        mContext!!,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                notificationManager.notify(uuid.toInt(), builder.build())
            } else if (status == DownloadStatus.COMPLETED.ordinal) {
                builder.setContentText(mContext?.getString(R.string.downloadFinish))
                    .setProgress(max, max, false)
                builder.setOngoing(false).setSmallIcon(android.R.drawable.stat_sys_download_done)
                notificationManager.cancel(uuid.toInt())
            } else {
                // Any other download status removes this task's notification.
                notificationManager.cancel(uuid.toInt())
            }
        }

    }

}
