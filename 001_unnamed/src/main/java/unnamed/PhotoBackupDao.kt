package unnamed

/**
 * The file-hash cache's DAO (table BackupFileHashCache), implemented by [BackupFileHashCacheDao].
 * The database hands it out as photoBackupDao().
 */
abstract class PhotoBackupDao {
    abstract fun insert(item: Any): Long

    abstract fun insertAll(items: ArrayList<BackupFileHashCacheEntity>): List<Long>

    abstract fun findByUniqueKey(uniqueKey: String?): BackupFileHashCacheEntity?

    abstract fun findByUniqueKeys(uniqueKeys: List<String>): ArrayList<BackupFileHashCacheEntity>

    /** Inserts the row or replaces the one with its id or uniqueKey (the insert replaces on conflict). */
    fun upsert(entity: BackupFileHashCacheEntity): Long = insert(entity)

    fun upsertAll(entities: List<BackupFileHashCacheEntity>): List<Long> = insertAll(ArrayList(entities))
}
