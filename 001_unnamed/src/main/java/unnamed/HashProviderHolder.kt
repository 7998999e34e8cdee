/*
 * Groups hash sources for backup: the cached provider and the Room saver share one cache
 * repository instance, which is a new RoomBackupFileHashCacheRepository unless one is passed in.
 */
package unnamed

import com.welririx.trimphotolib.backup.data.repository.RoomBackupFileHashCacheRepository

class HashProviderHolder(
    roomCacheRepository: RoomBackupFileHashCacheRepository = RoomBackupFileHashCacheRepository(),
) {
    /**
     * Maps each given item to the hash the repository reports as valid.
     */
    val cachedHashProvider: (List<BackupMediaItem>) -> Map<BackupMediaItem, String> = roomCacheRepository::getValidHashMap

    val legacyHashProvider = StopForegroundAction(1)

    val saveHashesToRoom = BackupHashSaver(roomCacheRepository)
}
