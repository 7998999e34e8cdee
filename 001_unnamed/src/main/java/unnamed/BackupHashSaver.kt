/*
 * Stores backup file hashes: the value it is invoked with is cast to a map of backup items to
 * hashes and given to the repository.
 */
package unnamed

import com.welririx.trimphotolib.backup.data.repository.RoomBackupFileHashCacheRepository

class BackupHashSaver(
    private val repository: RoomBackupFileHashCacheRepository
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val hashes = value as Map<BackupMediaItem, String>
        repository.saveHashes(hashes)
    }
}
