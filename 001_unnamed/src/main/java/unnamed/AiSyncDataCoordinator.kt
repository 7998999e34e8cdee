/*
 * Shares AI-sorting progress through one replaying flow and keeps a single ongoing notification
 * under a fixed id: showNotification creates the channel once on API 26+ and replaces the same
 * notification on each call, and cancelNotification removes it.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.welririx.trimphotolib.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The progress (0-100) of the NAS's AI sorting of the library, and the notification Explore keeps while it runs.
 */
object AiSyncDataCoordinator {
    private const val CHANNEL_ID = "com.lorviro.photoAiSync"
    private const val NOTIFICATION_ID = 998

    /**
     * Replay 1 with DROP_OLDEST lets tryEmit never fail or suspend; a late collector sees only the
     * last value, e.g. posting 40 then 60 gives it 60.
     */
    val progressFlow = MutableSharedFlow<Int>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun post(progress: Int) {
        progressFlow.tryEmit(progress)
    }

    fun showNotification(context: Context, text: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is named from the first call's text; later calls find it and keep that name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, text, NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_trim_notification)
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    fun cancelNotification(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
    }
}
