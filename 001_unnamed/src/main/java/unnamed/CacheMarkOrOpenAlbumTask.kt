package unnamed

import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.bean.toAlbum
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.map.PhotoMapListActivity

/**
 * The kind picks the job, and first and second must have the types that kind expects, or the casts
 * throw.
 */
class CacheMarkOrOpenAlbumTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        // 0: marks a finished HLS task in the cache; otherwise opens the album detail page
        when (kind) {
            0 -> {
                // first is the proxy that owns the session; the session's own cache folder holds its index.
                val task = second as FnCacheHttpProxySession
                val taskKey = task.taskKey
                // Failures are caught, logged and returned inside the Result instead of being
                // thrown.
                val result = runCatching {
                    // With no cache, or no entry for the key, nothing changes.
                    task.cacheDirectory?.let { FnCacheDatabase.getInstance(it) }?.let { store ->
                        val entry = store.getHlsTask(taskKey)
                        if (entry != null) {
                            // A dirty entry is discarded. Any other entry is reset to REUSABLE
                            // with seek count 0 and both times set to now.
                            if (entry.state == CacheState.DIRTY) {
                                store.deleteTasks(setOf(taskKey))
                            } else {
                                val now = System.currentTimeMillis()
                                store.saveHlsTask(
                                    entry.copy(
                                        state = CacheState.REUSABLE,
                                        updateTimeMs = now,
                                        seekCount = 0,
                                        completedTimeMs = now,
                                    )
                                )
                            }
                        }
                        Unit
                    }
                }
                result.exceptionOrNull()?.let { error ->
                    TrimLogger.get().v(
                        "TrimPlayCache",
                        "fncache http proxy mark HLS completed failed taskKey=$taskKey error=$error"
                    )
                }
                return result
            }
            else -> {
                val activity = first as PhotoMapListActivity
                val model = second as AlbumShareModel
                AlbumDetailActivity.start(activity, model.toAlbum(), null)
                return Unit
            }
        }
    }
}
