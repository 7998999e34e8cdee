/*
 * Handles a batch of query results. It keeps items the index calls up to date, evicts those not
 * ready, and caches media from ready items under one timestamp. If a ready result has no media and
 * the results are not all filtered_by_ ones, it may start the full flow while a task of this app
 * is running. It then schedules another window if work is pending or keys are still tracked.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context

class QueryResultsHandler(
    val owner: ObserverContext,
    val timeMs: Long,
    val specVersion: Int,
    val pendingQueue: MediaIndex.PendingState,
    val liveScan: LinkedHashMap<String, Long>
) : Function1<List<ObserverContext.Item>, Unit> {
    override fun invoke(
        p1: List<ObserverContext.Item>
    ) {
        // Live size is 0 when the uri is missing from the live scan map.
        val upToDateItems = p1.filter { item ->
            owner.index.isUpToDate(
                liveSize = liveScan[item.uri.toString()] ?: 0L,
                idempotentKey = item.uri.toString()
            )
        }
        // Ready means READY state and a status window equal to the item's own window; up-to-date
        // items failing this are evicted below.
        val readyItems = upToDateItems
            .filter { item ->
                item.status.state == AppContextHolder.State.READY &&
                        item.status.adapterWindow == item.adapterWindow
            }
        val missingKeys = (upToDateItems - readyItems.toSet())
            .map { item -> item.uri.toString() }

        if (missingKeys.isNotEmpty()) {
            owner.index.evict(missingKeys)
        }

        if (readyItems.isNotEmpty()) {

            // Ready items without metadata are skipped, so this list can be shorter than
            // readyItems.
            val readyMetadata = buildList {
                readyItems.forEach { item ->
                    add(item.metadata ?: return@forEach)
                }
            }
            // Set when a ready item resolved to no media at all
            val hasEmptyResult = readyMetadata.any { metadata -> metadata.items.isEmpty() }

            // Keyed by lifoCounter with putIfAbsent, so the first item reporting an id wins;
            // cachedAt is 0 here and is replaced with the clock time when stored.
            val resolvedEntries = buildMap {
                readyItems.forEach { item ->
                    val metadata = item.metadata ?: return@forEach
                    metadata.items.forEach { mediaInfo ->
                        mediaInfo.lifoCounter.let { sourceId ->
                            putIfAbsent(
                                sourceId,
                                ResolvedMediaCache.ResolvedMedia(
                                    mediaStoreId = sourceId,
                                    uriString = item.uri.toString(),
                                    fingerprint = item.adapterWindow,
                                    mediaInfo = mediaInfo,
                                    cachedAt = 0L,
                                )
                            )
                        }
                    }
                }
            }

            if (resolvedEntries.isNotEmpty()) {
                val cache = owner.resolvedCache
                val entries = resolvedEntries.values
                if (entries.isNotEmpty()) {
                    // One clock read stamps every entry of this batch, so they all share one
                    // cachedAt.
                    val now = cache.clock()
                    entries.forEach { entry ->
                        cache.entriesById[entry.mediaStoreId] = ResolvedMediaCache.ResolvedMedia(
                            mediaStoreId = entry.mediaStoreId,
                            uriString = entry.uriString,
                            fingerprint = entry.fingerprint,
                            mediaInfo = entry.mediaInfo,
                            cachedAt = now,
                        )
                    }
                    // Bounds are recomputed over the whole cache, not only this batch.
                    cache.oldestCachedAt = cache.entriesById.values.minOfOrNull { it.cachedAt }
                    cache.newestCachedAt = cache.entriesById.values.maxOfOrNull { it.cachedAt }
                }
                owner.releaseStale(owner.rootKey)
            }

            // Example: two ready results, both with no items, counts 3 and 0, tags
            // filtered_by_date and x; the second fails the check, so the full flow is chosen.
            val outcome = when {
                !hasEmptyResult -> ObserverContext.Outcome.IGNORE_OUT_OF_SCOPE_CHANGE
                readyMetadata.isNotEmpty() && readyMetadata.all { metadata ->
                    metadata.count > 0 && metadata.items.isEmpty() && metadata.tag.startsWith("filtered_by_")
                } -> ObserverContext.Outcome.IGNORE_OUT_OF_SCOPE_CHANGE
                else -> ObserverContext.Outcome.FALLBACK_FULL_FLOW
            }

            if (outcome == ObserverContext.Outcome.FALLBACK_FULL_FLOW) {
                val contextToBind = owner.contextHolder.context
                // True only if a running task's base activity has this package name, ignoring
                // case; any exception counts as false.
                val hasForegroundTask = runCatching {
                    val manager = contextToBind.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    manager.getRunningTasks(Int.MAX_VALUE).any { task ->
                        contextToBind.packageName.equals(
                            task.baseActivity?.packageName,
                            ignoreCase = true
                        )
                    }
                }.getOrDefault(false)

                if (hasForegroundTask) {
                    App2.startFullFlow(AppInitializer.getApp())
                }
            }

            // Runs whenever there were ready items, whatever the outcome.
            owner.finishBatch()
        }

        val followUpReason =
            if (readyItems.isEmpty()) "changed_before_direct_append" else "pending_after_ready_process"

        // Scheduling can happen even with no ready items, as long as the pending queue or tracked
        // keys are non-empty.
        if (pendingQueue.pendingItems.isNotEmpty() || owner.index.trackedKeys.toList().isNotEmpty()) {
            owner.scheduleWindow(
                currentPath = owner.albumPath,
                reason = followUpReason,
                timeMs = timeMs,
                requestId = specVersion
            )
        }
    }
}
