package unnamed

/**
 * The backup records' DAO (table PhotoBackup), implemented by [PhotoBackupDaoImpl]. The database
 * hands it out as backupFileHashCacheDao().
 */
abstract class BackupFileHashCacheDao2 {
    /** The columns the record lookups read. */
    data class UploadTaskState(
        val localId: String?,
        val uniqueKey: String?,
        val createTime: String?,
        val status: Int?,
    )

    abstract fun insertBackup(photoBackup: Any): Long

    abstract fun insertAll(photoBackups: ArrayList<AlbumRef>): List<Long>

    abstract fun updateStatus(localId: String?, status: String?)

    abstract fun getAll(): ArrayList<UploadTaskState>

    abstract fun getByLocalIds(uid: String?, machineId: String?, localIds: List<String>): ArrayList<UploadTaskState>

    abstract fun getByMachineAndUid(uid: String?, machineId: String?): ArrayList<UploadTaskState>

    abstract fun exists(uid: String?, machineId: String?): Boolean

    abstract fun deleteByMachineAndUid(uid: String?, machineId: String?)
}
