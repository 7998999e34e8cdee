/*
 * Builds a session key from an album's cache key, id and name.
 */
package unnamed

class TaskRecordMapper : (AlbumRef) -> String? {
    override fun invoke(task: AlbumRef) = RecordUtil.getCacheKey(task).let { cacheKey ->
        UserSession.buildKey(cacheKey, task.albumId, task.albumName)
    }
}
