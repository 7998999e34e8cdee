/*
 * Serves as the phone's gallery for Robolectric tests: a ContentProvider over one in-memory SQLite
 * table of images and videos. install prepares the device (Wi-Fi, battery, media permissions, a
 * mounted primary volume) and then creates the provider under MediaStore's authority. Queries
 * narrow the table by the URI's media kind and any trailing numeric id. Each insert stamps a
 * rising generation number, which call reports, and notifies observers of the new item URI.
 * takePicture writes a real file and inserts its row through the content resolver, so install must
 * run before it.
 */
package com.welririx.trimphotolib

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.UserHandle
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.StorageVolumeBuilder
import unnamed.NetworkStateMonitor
import java.io.File

/**
 * Test helper: the phone's gallery. Robolectric has no MediaStore, so this is a plain one over an in-memory table of
 * files (images and videos) under the "media" authority, with the primary external volume mounted.
 */
class Gallery : ContentProvider() {
    /**
     * create(null) opens a database held only in memory, so its rows last as long as this provider
     * instance.
     */
    private val db = SQLiteDatabase.create(null).apply {
        execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, media_type INTEGER, mime_type TEXT," +
                " _display_name TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, _size INTEGER," +
                " width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER, bucket_id TEXT," +
                " bucket_display_name TEXT, relative_path TEXT, generation_modified INTEGER)",
        )
    }

    override fun onCreate() = true

    /**
     * Any path segment counts, so both a collection and its item URIs filter by kind, as with
     * images/media/5; a URI naming neither kind yields null and adds no filter.
     */
    private fun mediaType(uri: Uri): Int? = when {
        uri.pathSegments.contains("images") -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        uri.pathSegments.contains("video") -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        else -> null
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // Each clause is wrapped in parentheses so that an OR in the caller's selection stays
        // inside it. For example, images/media/7 with "_size > 0" gives "(_size > 0) AND
        // (media_type = 1) AND (_id = 7)"; the segment "media" is not numeric, so it adds no id
        // clause.
        val clauses = listOfNotNull(selection?.takeIf { it.isNotBlank() }, mediaType(uri)?.let { "media_type = $it" },
            uri.lastPathSegment?.toLongOrNull()?.let { "_id = $it" })
        // With no clauses, the empty string becomes null, which selects every row.
        return db.query("files", projection, clauses.joinToString(" AND ") { "($it)" }.ifEmpty { null }, args, null, null, sort)
    }

    override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, signal: android.os.CancellationSignal?): Cursor {
        val limit = queryArgs?.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT, 0) ?: 0
        val sort = queryArgs?.getString(android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER)
        // A positive limit is appended to the ORDER BY text, because SQLite accepts LIMIT after
        // it; with limit 1 and no sort this gives "_id LIMIT 1". A zero or missing limit leaves
        // the sort unchanged.
        return query(uri, projection, queryArgs?.getString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION),
            queryArgs?.getStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
            if (limit > 0) "${sort ?: "_id"} LIMIT $limit" else sort)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        mediaType(uri)?.let { row.put("media_type", it) }
        // The first insert into an empty table gets 1, and each later insert gets one more than
        // the highest value so far.
        row.put("generation_modified", generation() + 1)
        // As MediaStore does, the new picture is announced under its own item URI.
        val item = Uri.withAppendedPath(uri, db.insert("files", null, row).toString())
        // context!! needs the provider to be attached, as setupContentProvider does.
        context!!.contentResolver.notifyChange(item, null)
        return item
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle = Bundle().apply {
        // Every method name gets back the current generation and the same fixed text; only
        // create_delete_request also adds a PendingIntent.
        putLong(android.content.Intent.EXTRA_INDEX, generation())
        putString(android.content.Intent.EXTRA_TEXT, "gallery-1")
        // MediaStore.createDeleteRequest: the system's page that asks the user before it deletes the listed media.
        if (method == "create_delete_request") putParcelable("result", android.app.PendingIntent.getActivity(context, 0,
            Intent("android.provider.action.DELETE_REQUEST"), android.app.PendingIntent.FLAG_IMMUTABLE))
    }

    /**
     * MAX over an empty table is NULL, which IFNULL turns into 0.
     */
    private fun generation(): Long = db.compileStatement("SELECT IFNULL(MAX(generation_modified), 0) FROM files").simpleQueryForLong()

    override fun getType(uri: Uri): String? = null
    /**
     * delete and update ignore the URI, so only the selection limits which rows they touch.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = db.delete("files", selection, args)
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) =
        db.update("files", values, selection, args)

    companion object {
        /** The phone: on Wi-Fi, charged, its storage mounted, media permissions granted, and its gallery. */
        fun install(): Gallery {
            val app = RuntimeEnvironment.getApplication()
            val network = app.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            })
            // The network monitor of an earlier app in this process watches that app's manager.
            NetworkStateMonitor.connectivityManager = null
            NetworkStateMonitor.init(app)
            // The sticky broadcast reports a level of 80 out of 100, so a later registration for
            // ACTION_BATTERY_CHANGED receives it at once.
            app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
            shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.ACCESS_MEDIA_LOCATION")
            val storage = app.getSystemService(android.os.storage.StorageManager::class.java)
            shadowOf(storage).addStorageVolume(
                StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "phone", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED)
                    .setIsPrimary(true).build(),
            )
            // Comes last, so the provider is created on a device that is already prepared.
            return Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        }

        /** Takes a picture: a real file in DCIM/Camera, added to the gallery. */
        fun takePicture(name: String, bytes: ByteArray = File("stubs/nas/media/beach.jpg").readBytes()): Uri {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").apply { mkdirs() }
            val file = File(dir, name).apply { writeBytes(bytes) }
            // The date_added and date_modified columns take seconds, while datetaken takes
            // milliseconds, hence now * 1000.
            val now = System.currentTimeMillis() / 1000
            // Going through the resolver lets insert set media_type from the images URI and send
            // the change notification.
            return RuntimeEnvironment.getApplication().contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply {
                    put("_data", file.absolutePath); put("mime_type", "image/jpeg"); put("_display_name", name)
                    put("date_added", now); put("date_modified", now); put("datetaken", now * 1000); put("_size", file.length())
                    // The bucket id is the hash of the directory's path, so every picture taken
                    // shares one bucket.
                    put("width", 64); put("height", 48); put("orientation", 0); put("bucket_id", dir.absolutePath.hashCode().toString())
                    put("bucket_display_name", dir.name); put("relative_path", "DCIM/Camera/")
                },
            )!!
        }
    }
}
