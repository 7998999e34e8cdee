/*
 * Reads, saves and deletes photo backup records through one Room database that is built on first
 * use and shared through TrimPhotoDataBase.instance. Every operation goes through database(),
 * which is synchronized on the database class, so concurrent first calls build only one instance.
 * The two keyed query methods block the calling thread with runBlocking while the query runs on
 * Dispatchers.IO, and turn any thrown error into an empty list. The suspend methods switch to IO
 * instead of blocking.
 */
package unnamed

import android.app.Application
import androidx.room.Room
import com.welririx.trimphotolib.database.TrimPhotoDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 照片备份数据库管理器
 */
class PhotoBackupDbManager {
    val application: Application = AppInitializer.getApp()

    /**
     * 根据 mediaIds 列表，在 IO 线程查出对应的备份记录；查询失败时返回空列表。
     */
    fun getBackupRecordKeysByMediaIds(
        uid: String?,
        machineName: String?,
        mediaIds: List<String>
    ): List<BackupFileHashCacheDao2.UploadTaskState> {
        // An empty id list returns at once without opening the database.
        if (mediaIds.isEmpty()) return ArrayList()

        // Any Throwable, including a failed database open, yields an empty list, so callers cannot
        // tell a failure from having no records.
        val result = runBlocking {
            CoroutineScope(Dispatchers.IO).async {
                try {
                    database().backupFileHashCacheDao()
                        .getByLocalIds(uid, machineName, mediaIds)
                } catch (e: Throwable) {
                    ArrayList<BackupFileHashCacheDao2.UploadTaskState>()
                }
            }.await()
        }
        return result
    }


    /**
     * 根据 uid、machineName 在 IO 线程查出该范围内的备份记录；查询失败时返回空列表。
     */
    fun getBackupRecordKeysByUidAndMachineId(
        uid: String?,
        machineName: String?
    ): List<BackupFileHashCacheDao2.UploadTaskState> {
        val result = runBlocking {
            CoroutineScope(Dispatchers.IO).async {
                try {
                    database().backupFileHashCacheDao()
                        .getByMachineAndUid(uid, machineName)
                } catch (e: Throwable) {
                    ArrayList<BackupFileHashCacheDao2.UploadTaskState>()
                }
            }.await()
        }
        return result
    }

    /** Every backup record of every account, read on the IO thread; a failure reads none. */
    suspend fun getAllBackupRecordKeys(): List<BackupFileHashCacheDao2.UploadTaskState> = withContext(Dispatchers.IO) {
        runCatching { database().backupFileHashCacheDao().getAll() }.getOrDefault(ArrayList())
    }

    /** Saves the given records after the existing ones, on the IO thread; a failure saves none. */
    fun batchInsertAtEnd(models: List<AlbumRef>) {
        runBlocking(Dispatchers.IO) {
            // The list is copied into an ArrayList before the DAO call, and runCatching drops any
            // failure without reporting it.
            runCatching { database().backupFileHashCacheDao().insertAll(ArrayList(models)) }
        }
    }

    /** Deletes every record of one account on one NAS. */
    suspend fun deleteBackupRecordsByUidAndMachineId(uid: String?, machineId: String?) {
        // Unlike the other methods, this one does not catch a failure, so it reaches the caller.
        kotlinx.coroutines.withContext(Dispatchers.IO) {
            database().backupFileHashCacheDao().deleteByMachineAndUid(uid, machineId)
        }
    }

    /**
     * A stored instance is reused; otherwise the database is built with three migrations and
     * stored for later calls.
     */
    private fun database(): TrimPhotoDataBase = synchronized(TrimPhotoDataBase::class.java) {
        TrimPhotoDataBase.instance ?: Room.databaseBuilder(application, TrimPhotoDataBase::class.java, "photo_backup.db")
            .addMigrations(PhotoBackupUniqueKeyMigration())
            .addMigrations(BackupFileHashCacheMigration(2, 3))
            .addMigrations(PhotoBackupMigration3To4(3, 4))
            .build()
            .also { TrimPhotoDataBase.instance = it }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * 获取单例实例
         */
         val instance by lazy<PhotoBackupDbManager>(LazyThreadSafetyMode.SYNCHRONIZED){
            PhotoBackupDbManager()
        }


    }
}
