/*
 * Reads every backup file hash cache record on the IO dispatcher. It builds the shared Room
 * database on first use. Any failure, whether while building the database or running the query,
 * yields an empty list instead of an exception.
 */
package unnamed

import androidx.room.Room
import com.welririx.trimphotolib.database.TrimPhotoDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun PhotoBackupDbManager.getAllBackupRecordKeysCoroutine(): List<BackupFileHashCacheEntity> {
    // The new scope is not a child of the caller, so cancelling the caller does not cancel this
    // query. The caller only stops waiting for it.
    return CoroutineScope(Dispatchers.IO).async {
        runCatching {
            val context = application
            // 确保数据库已初始化
            synchronized(TrimPhotoDataBase::class.java) {
                // The lock on the database class lets only one caller build the singleton. The
                // instance registers migrations from version 1 up to 4.
                if (TrimPhotoDataBase.instance == null) {
                    TrimPhotoDataBase.instance = Room.databaseBuilder(context, TrimPhotoDataBase::class.java, "photo_backup.db")
                        .addMigrations(Migration1To2())
                        .addMigrations(Migration2To3(2, 3))
                        .addMigrations(Migration3To4(3, 4))
                        .build()
                }
            }
            TrimPhotoDataBase.instance!!.backupFileHashCacheDao().getAll()
        }.getOrDefault(arrayListOf())
    }.await()
}
