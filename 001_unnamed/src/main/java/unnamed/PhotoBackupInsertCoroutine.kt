/*
 * Inserts an AlbumRef through the backup hash cache DAO, building the photo_backup.db Room
 * database with its migrations on first use.
 */
package unnamed

import androidx.room.Room
import com.welririx.trimphotolib.database.TrimPhotoDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

// Inserts the record on the IO dispatcher; yields -1 when the insert fails
suspend fun PhotoBackupInsertCoroutine(
    dbManager: PhotoBackupDbManager,
    photoBackup: AlbumRef
): Long {
    // The work runs in a new IO scope, and await hands its result back to the suspended caller.
    return CoroutineScope(Dispatchers.IO).async {
        runCatching {
            val context = dbManager.application
            // The null check sits inside the class lock, so two concurrent first calls cannot both
            // build the database.
            synchronized(TrimPhotoDataBase::class.java) { if (TrimPhotoDataBase.instance == null) {
                val builder = Room.databaseBuilder(context, TrimPhotoDataBase::class.java, "photo_backup.db")
                builder.addMigrations(PhotoBackupUniqueKeyMigration())
                builder.addMigrations(BackupFileHashCacheMigration(2, 3))
                builder.addMigrations(PhotoBackupMigration3To4(3, 4))
                TrimPhotoDataBase.instance = builder.build()
            } }
            TrimPhotoDataBase.instance!!
                .backupFileHashCacheDao()
                .insertBackup(photoBackup)
        }.getOrDefault(-1L)
    }.await()
}
