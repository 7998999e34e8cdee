/*
 * Loads one tile's bitmap on a worker thread and hands it to the manager for upload. Tiles that
 * failed before are spaced out, then the task picks a cache key, decodes with bounded retries, and
 * either queues the upload and runs the ready callback or records another failure. The manager's
 * load times, failure counts and detail levels are shared across tasks, and the tile's key always
 * leaves the loading set when the task ends.
 */
package unnamed

import android.util.Log

class TileLoadTask(
    val manager: TileManager,
    val tile: Tile,
    val low: Boolean
) : Runnable {
    override fun run() {
        val maxRetries = manager.decoderPoolSize
        val cache = manager.bitmapCache
        val lastLoadTimes = manager.tileTimes
        val loading = manager.loadingTiles
        val failedAttempts = manager.tileCounts
        val key = tile.key
        try {
            val currentTimeMillis = System.currentTimeMillis()
            val lastLoad = lastLoadTimes[key]
            val lastLoadTime = if (lastLoad != null) lastLoad else 0L
            val attempts = failedAttempts[key] ?: 0
            // A tile that failed before waits until 50 ms have passed since its last attempt; for
            // example, an attempt 20 ms ago means a 30 ms sleep.
            val delay = if (attempts <= 0) 0L else 50L

            if (delay > 0) {
                val elapsed = currentTimeMillis - lastLoadTime
                if (elapsed < delay) {
                    try {
                        Thread.sleep(delay - elapsed)
                    } catch (ignored: InterruptedException) {
                        Thread.currentThread().interrupt()
                        // Returning here still runs the finally block, so the key leaves the
                        // loading set.
                        return
                    }
                }
            }

            lastLoadTimes[key] = System.currentTimeMillis()

            var cacheKey = "low_$key"
            val priority = manager.tilePriorities[key] ?: 1.0

            val smallScale = if (manager.currentScale < 50.0f) 1 else 0

            var useLow = false
            // Set only for a non-low request on a tile that is not low resolution, with priority
            // above 0.02 and scale of at least 50; it keeps the low_ cache key and selects level
            // 0.
            if (!low && !tile.isLowRes && priority > 0.02 && smallScale == 0) {
                useLow = true
            }

            val lodLevel = if (useLow) 0 else 1
            // merge keeps the higher of the stored level and the new one for each key.
            manager.textureLods.merge(key, lodLevel) { current, incoming -> maxOf(current, incoming) }

            if (!useLow) {
                cacheKey = key
            }

            var entry = cache[cacheKey]
            var retry = 0

            // Allows up to maxRetries + 1 decodes with 60 ms sleeps between them; for example, a
            // pool size of 2 gives 3 decodes and 2 sleeps.
            while (entry == null && retry <= maxRetries) {
                val decoded = manager.decodeTile(tile, useLow)
                if (decoded != null) {
                    entry = cache.put(cacheKey, decoded).entry()
                    break
                }
                ++retry
                if (retry <= maxRetries) {
                    try {
                        Thread.sleep(60L)
                    } catch (ignored: InterruptedException) {
                        Thread.currentThread().interrupt()
                        break
                    }
                }
            }

            if (entry != null) {
                manager.queueUpload(tile, entry, lodLevel)
                failedAttempts.remove(key)
                Log.d(
                    "PLTileManager",
                    "Loaded bitmap for $key (low=$useLow), requesting render"
                )

                manager.readyCallback?.run() ?: run {
                    Log.e("PLTileManager", "renderRequest is null!")
                }
            } else {
                // The raised count makes the next task for this key apply the 50 ms spacing.
                failedAttempts[key] = attempts + 1
                Log.w("PLTileManager", "Failed to load bitmap for $key, attempt ${attempts + 1}")
            }
        } catch (e: Exception) {
            Log.e("PLTileManager", "Error loading tile $key", e)
        } finally {
            loading.remove(key)
        }
    }
}
