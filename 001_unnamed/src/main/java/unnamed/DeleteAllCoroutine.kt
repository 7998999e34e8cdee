/*
 * Deletes the hash-cache rows for one owner and album on the IO dispatcher, building the shared
 * Room database first if no instance exists yet; run suspends until that work finishes because it
 * joins the launched job.
 */
package unnamed

import androidx.room.Room
import com.welririx.trimphotolib.database.TrimPhotoDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteAllCoroutine(
    private val manager: PhotoBackupDbManager,
    private val ownerId: String,
    private val albumId: String
) {
    suspend fun run() {
        CoroutineScope(Dispatchers.IO).launch {
            // 在后台执行Room数据库操作
            val context = manager.application
            // The class lock stops two concurrent callers from each building their own database
            // and overwriting the shared instance.
            synchronized(TrimPhotoDataBase::class.java) {
            if (TrimPhotoDataBase.instance == null) {
                TrimPhotoDataBase.instance = Room.databaseBuilder(
                    context,
                    TrimPhotoDataBase::class.java,
                    "photo_backup.db"
                ).addMigrations(PhotoBackupUniqueKeyMigration())
                    .addMigrations(BackupFileHashCacheMigration(2, 3))
                    .addMigrations(PhotoBackupMigration3To4(3, 4))
                    .build()
            }
            }
            // The non-null assertion depends on the locked block having set the instance.
            TrimPhotoDataBase.instance!!.backupFileHashCacheDao().deleteAll(ownerId, albumId)

            DatabaseLogger.Companion.d(msg = "deleteAll: ")
        }.join()
    }
}
