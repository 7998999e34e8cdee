/*
 * Runs the insert in an IO-dispatched async block and awaits it, so the caller suspends until the
 * DAO call finishes. The shared TrimPhotoDataBase is built lazily under a lock on its class, with
 * three migrations registered, and stored in the static instance that later inserts reuse.
 */
package unnamed

import androidx.room.Room
import com.welririx.trimphotolib.database.TrimPhotoDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Inserts the given entries through the backup database, creating the database on first use.
 */
internal suspend fun PhotoBackupDbManager.insert(data: ArrayList<AlbumRef>) =
    CoroutineScope(Dispatchers.IO).async {
        val context = application
        synchronized(TrimPhotoDataBase::class.java) { if (TrimPhotoDataBase.instance == null) {
            val builder = Room.databaseBuilder(context, TrimPhotoDataBase::class.java, "photo_backup.db")
            builder.addMigrations(PhotoBackupUniqueKeyMigration())
            builder.addMigrations(BackupFileHashCacheMigration(2, 3))
            builder.addMigrations(PhotoBackupMigration3To4(3, 4))
            TrimPhotoDataBase.instance = builder.build()
        } }
        TrimPhotoDataBase.instance!!.backupFileHashCacheDao().insertAll(data)
    }.await()
