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
                val proxy = first as HlsCacheProxy
                val task = second as CacheTask
                val taskKey = task.taskKey
                // Failures are caught, logged and returned inside the Result instead of being
                // thrown.
                val result = runCatching {
                    // With no cache, or no entry for the key, nothing changes.
                    proxy.cacheProvider(task)?.let { cache ->
                        val store = cache.store
                        val entry = store.find(taskKey)
                        if (entry != null) {
                            // A dirty entry is discarded. Any other entry is reset to REUSABLE
                            // with hit count 0 and both times set to now.
                            if (entry.state == CacheState.DIRTY) {
                                cache.discard(taskKey)
                            } else {
                                val now = System.currentTimeMillis()
                                store.update(
                                    entry.copy(
                                        state = CacheState.REUSABLE,
                                        lastAccessTime = now,
                                        hitCount = 0,
                                        updateTime = now,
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
