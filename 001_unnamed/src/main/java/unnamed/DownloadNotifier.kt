/*
 * Turns transfer progress reports into notifications on the "download_channel_id" channel, one per
 * task. startKeepAlive branches on transfer type, then on a status integer matched against enum
 * ordinals, then on the computed percentage, while cancelKeepAlive clears everything. Calls go
 * through the shared instance, whose context must be set first, and the companion flag
 * useCancelAll short-circuits startKeepAlive while it is true.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lorviro.app.pigeon.UploadTaskStatus
import com.lorviro.trim_base_plugin.R
import com.welririx.trimphotolib.bean.DownloadStatus
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

class DownloadNotifier : KeepAliveApi {
    /**
     * Must be assigned before either method runs, since both dereference it with !!.
     */
    var context: Context? = null

    override fun startKeepAlive(request: KeepAliveRequest) {
        // While useCancelAll is true (the app is in the foreground, as AppLifecycleListener sets
        // it; true by default), every call clears all notifications and posts nothing.
        if (useCancelAll) {
            val notifyCompat = NotificationManagerCompat.from(context!!)
            notifyCompat.cancelAll()
            return
        }

        // Missing request fields fall back to an empty title, status 0, and zero for progress, id
        // and size.
        val title = request.title ?: ""
        val status = request.status ?: 0
        val progress = request.downloaded ?: 0L
        val taskId = request.id ?: 0L
        val fileSize = request.total ?: 0L
        val type = request.type

        // Only-alert-once keeps repeated progress updates for the same task from sounding again.
        val builder = NotificationCompat.Builder(context!!, "download_channel_id")
            .setContentTitle(title)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)

        val notifyCompat = NotificationManagerCompat.from(context!!)
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25. A zero total yields 0 instead of dividing by zero, and progress past the
        // total gives more than 100.
        val percent = if (fileSize != 0L) (progress * 100 / fileSize).toInt() else 0

        // A type matching neither upload nor download posts and cancels nothing.
        if (type == TransferType.UPLOAD) {
            // Here status must follow UploadTaskStatus ordinal numbering; the download branch uses
            // DownloadStatus.Status numbering.
            when (status) {
                UploadTaskStatus.RUNNING.ordinal -> {
                    // At 0 percent or below the notification has no text or bar and stays
                    // dismissible; from 1 to 99 it is ongoing with a bar; 100 or more shows the
                    // finished icon.
                    if (percent <= 0) {
                        builder.setOngoing(false)
                        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                    } else if (percent < 100) {
                        builder.setContentText(context?.getString(R.string.uploading))
                        builder.apply {
                            setProgress(100, percent, false)
                            setOngoing(true)
                            setSmallIcon(android.R.drawable.stat_sys_download)
                        }
                    } else {
                        builder.setContentText(context?.getString(R.string.uploaded))
                        builder.setProgress(100, 100, false)
                        builder.setOngoing(false)
                        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    }
                    // Without the POST_NOTIFICATIONS grant the update is dropped and any earlier
                    // notification for the task stays.
                    if (ContextCompat.checkSelfPermission(
                            context!!, Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // The notification id is taskId truncated to Int, so later updates for one
                        // task replace the earlier one.
                        notifyCompat.notify(taskId.toInt(), builder.build())
                    }
                }

                UploadTaskStatus.COMPLETED.ordinal -> {
                    builder.setContentText(context?.getString(R.string.uploaded))
                    builder.setProgress(100, 100, false)
                    builder.setOngoing(false)
                    builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    // Completion and every other status remove this task's notification.
                    notifyCompat.cancel(taskId.toInt())
                }

                else -> notifyCompat.cancel(taskId.toInt())
            }
        } else if (type == TransferType.DOWNLOAD) {
            // Same rules as the upload branch, using download strings and download status
            // ordinals.
            when (status) {
                DownloadStatus.Status.DOWNLOADING.ordinal -> {
                    if (percent <= 0) {
                        builder.setOngoing(false)
                        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                    } else if (percent < 100) {
                        builder.setContentText(context?.getString(R.string.downloading))
                        builder.apply {
                            setProgress(100, percent, false)
                            setOngoing(true)
                            setSmallIcon(android.R.drawable.stat_sys_download)
                        }
                    } else {
                        builder.setContentText(context?.getString(R.string.downloaded))
                        builder.setProgress(100, 100, false)
                        builder.setOngoing(false)
                        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    }
                    if (ContextCompat.checkSelfPermission(
                            context!!, Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        notifyCompat.notify(taskId.toInt(), builder.build())
                    }
                }

                DownloadStatus.Status.COMPLETED.ordinal -> {
                    builder.setContentText(context?.getString(R.string.downloaded))
                    builder.setProgress(100, 100, false)
                    builder.setOngoing(false)
                    builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    notifyCompat.cancel(taskId.toInt())
                }

                else -> notifyCompat.cancel(taskId.toInt())
            }
        }
    }

    override fun cancelKeepAlive() {
        // Clears every notification this app has posted, not only transfer ones.
        NotificationManagerCompat.from(context!!).cancelAll()
    }

    companion object {
        /**
         * Created once on first access under a lock; all callers share this instance and its
         * context.
         */
        val instance: DownloadNotifier by lazy(SYNCHRONIZED) { DownloadNotifier() }

        /**
         * 为 true 时直接取消全部通知，不显示传输进度
         */
        var useCancelAll = true
    }
}
