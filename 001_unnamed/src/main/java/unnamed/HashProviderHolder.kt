package unnamed

import com.welririx.trimphotolib.backup.data.repository.RoomBackupFileHashCacheRepository

class HashProviderHolder(
    roomCacheRepository: RoomBackupFileHashCacheRepository = RoomBackupFileHashCacheRepository(),
) {
    /**
     * The cached provider and the saver share one repository instance.
     */
    val cachedHashProvider = CachedHashProvider(roomCacheRepository)

    val legacyHashProvider = StopForegroundAction(1)

    val saveHashesToRoom = BackupHashSaver(roomCacheRepository)
}
