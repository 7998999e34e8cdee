package unnamed

/**
 * The legacy hash lookup of the delete-with-local planner: the hashes that earlier versions kept
 * in MMKV under the user's "file_hash" key (FileHashUtil.hashCache, keyed "mediaId_modifyStamp",
 * the upload tasks' key). Gives each item with its kept hash, or null where none is kept. Kind 1
 * is this lookup, the only one the app builds.
 */
class StopForegroundAction(@Suppress("UNUSED_PARAMETER") kind: Int) :
    (List<BackupMediaItem>) -> List<Pair<BackupMediaItem, String?>> {

    override fun invoke(items: List<BackupMediaItem>): List<Pair<BackupMediaItem, String?>> {
        // Loaded the way the upload path loads it, while the in-memory cache is still empty.
        if (FileHashUtil.hashCache.isEmpty()) {
            FileHashUtil.hashCache = parseJsonMap(AlbumPrefs.getInstance().getString(UserSession.scopedKey("file_hash"), "{}"))
        }
        return items.map { item -> item to FileHashUtil.hashCache[item.modifiedKey] }
    }
}
