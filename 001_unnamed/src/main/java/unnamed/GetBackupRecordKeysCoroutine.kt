/*
 * Looks up backup record keys for one media type and id through the hash-cache DAO, on the IO
 * dispatcher. The shared Room database is built lazily under a class lock, with its migrations,
 * before the query runs.
 */
package unnamed

import androidx.room.Room
import com.welririx.trimphotolib.database.TrimPhotoDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class GetBackupRecordKeysCoroutine(
    private val manager: PhotoBackupDbManager,
    private val mediaType: String,
    private val mediaId: String,
    private val keys: ArrayList<String>
) {

    suspend fun run() = CoroutineScope(Dispatchers.IO).async {
        val context = manager.application
        // Builds the shared database on first use
        synchronized(TrimPhotoDataBase::class.java) {
            // Checking for null inside the lock stops concurrent first callers from building two
            // instances.
            if (TrimPhotoDataBase.instance == null) {
                TrimPhotoDataBase.instance = Room.databaseBuilder(context, TrimPhotoDataBase::class.java, "photo_backup.db")
                    .addMigrations(InitialMigration())
                    .addMigrations(Migration2To3(2, 3))
                    .addMigrations(Migration3To4(3, 4))
                    .build()
            }
        }
        with(TrimPhotoDataBase.instance!!) {
            backupFileHashCacheDao().getBackupRecordKeys(mediaType, mediaId, keys)
        }
    }.await()
}
