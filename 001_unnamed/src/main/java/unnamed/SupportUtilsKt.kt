/*
 * Helpers for the app-update notification and for database access. createAppUpdateChannel and
 * buildProgressNotification set up the channel and an ongoing progress notification for
 * DownloadService. clearFtsSyncTriggers drops Room FTS content-sync triggers. queryCopyingWindowed
 * runs a query and, when throwOnError is set, copies a cursor whose window holds only part of its
 * rows into memory.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Build
import androidx.annotation.RequiresApi
import com.azhon.appupdate.service.DownloadService
import java.io.IOException

/**
 * Channels exist only from API 26. The channel is built and configured step by step before
 * NotificationManager registers it.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun createAppUpdateChannel(notificationManager: NotificationManager) {
    UpdateConfig.Companion.getInstance(null)
    ChannelSetup.prepare()
    val mChannel = ChannelFactory.create()
    ChannelAttributes.apply(mChannel)
    ChannelBehavior.apply(mChannel)

    notificationManager.createNotificationChannel(mChannel)
}

fun buildProgressNotification(
    service: DownloadService, icon: Int, contentTitle: String?, contentText: String?
): NotificationBuilder {
    // Below API 26 the channel id stays empty; from API 26 on it is "appUpdate".
    var channelId = ""
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        UpdateConfig.Companion.getInstance(null)
        channelId = "appUpdate"
    }
    val builder = NotificationBuilder(service, channelId)
    builder.notification.icon = icon
    builder.contentTitle = NotificationBuilder.limitCharSequenceLength(contentTitle)
    builder.notification.`when` = System.currentTimeMillis()
    builder.contentText = NotificationBuilder.limitCharSequenceLength(contentText)
    // Not auto-cancelled and marked ongoing, so the notification stays while the download runs.
    builder.setFlag(Notification.FLAG_AUTO_CANCEL, false)
    builder.setFlag(Notification.FLAG_ONGOING_EVENT, true)
    return builder
}

@Throws(IOException::class)
fun clearFtsSyncTriggers(db: SupportDatabase) {
    // All names are read and the cursor is closed before any DROP runs, so sqlite_master is not
    // changed while it is being read.
    val triggers = buildList<String> {
        db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
                add(cursor.getString(0))
            }
        }
    }
    val iterator = triggers.iterator()
    while (iterator.hasNext()) {
        val trigger = iterator.next()
        // The prefix match is case-sensitive.
        if (trigger.startsWith("room_fts_content_sync_", false)) {
            db.execSQL(("DROP TRIGGER IF EXISTS $trigger"))
        }
    }
}

fun queryCopyingWindowed(
    db: QueryDatabase, sqLiteQuery: SupportQuery, throwOnError: Boolean
): Cursor {
    val cursor = db.query(sqLiteQuery, null)
    // With throwOnError false, or with a cursor that is not windowed, the cursor is returned
    // untouched.
    if (!throwOnError) return cursor
    if (cursor !is AbstractWindowedCursor) return cursor
    val count = cursor.getCount()
    // With no window the count itself is used, so no copy is made.
    val rowsInWindow = if (cursor.hasWindow()) cursor.getWindow().getNumRows() else count
    // With 5000 rows reported and 2000 in the window, all rows are copied into a MatrixCursor, and
    // use closes the original.
    if (rowsInWindow < count) {
        /* The cursor window holds fewer rows than the cursor reports, copy it. */
        return cursor.use { c ->
            MatrixCursor(
                c.getColumnNames(), c.getCount()
            ).also { newCursor ->
                while (c.moveToNext()) {
                    val newRow = arrayOfNulls<Any>(c.getColumnCount())
                    for (i in 0 until c.getColumnCount()) {
                        // Each cell is copied by its reported type; an unknown type throws.
                        when (c.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> newRow[i] = null
                            Cursor.FIELD_TYPE_INTEGER -> newRow[i] = c.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> newRow[i] = c.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> newRow[i] = c.getString(i)
                            Cursor.FIELD_TYPE_BLOB -> newRow[i] = c.getBlob(i)
                            else -> throw IllegalStateException()
                        }
                    }
                    newCursor.addRow(newRow)
                }
            }
        }
    } else return cursor
}
