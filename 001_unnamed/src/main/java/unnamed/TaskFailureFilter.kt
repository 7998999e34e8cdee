package unnamed

import unnamed.AlbumRef as CacheEntry

/**
 * Returns [failedTask] unless it has the same id as [task]; in that case null is returned.
 */
class TaskFailureFilter(val task: CacheEntry) : (String, CacheEntry) -> CacheEntry? {
    override fun invoke(unused: String, failedTask: CacheEntry): CacheEntry? {
        // Only ids are compared, so another instance with the same id also yields null.
        return if (failedTask.localId != task.localId) {
            failedTask
        } else {
            null
        }
    }
}
