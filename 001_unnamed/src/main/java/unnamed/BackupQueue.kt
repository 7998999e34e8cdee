/*
 * Holds pending backup entries in memory, split by isVideo into photo and video maps keyed by
 * unique key, alongside excluded and include key sets, and keeps two CountSize totals: one for all
 * entries and one for the photos-only mode. It works in one of two modes. In item mode the totals
 * are summed from the entries. In aggregate mode, entered when a scan brings no items,
 * state.aggregateCount and aggregateSize feed both totals through syncCounts. replace loads a
 * scan, remove and tryRemove drop single entries, applyAggregate adjusts the aggregate, and
 * countsFor picks the total that matches BackupSettings.onlyBackupPhotos.
 */
package unnamed

import com.welririx.trimphotolib.backup.data.repository.BackupSettings

/** 内存中的待备份队列：照片与视频条目分开保存，并维护「全部」与「仅照片」两组数量/大小计数。 */
class BackupQueue(item: Int) {
    /**
     * Time source stamped into updatedAt by replace and applyAggregate.
     */
    val clock: () -> Long = { System.currentTimeMillis() }

    /**
     * Photo and video entries keyed by unique key; state is rebuilt with these same map objects
     * after every change.
     */
    val photoItems = LinkedHashMap<String, QueueItem>()
    val videoItems = LinkedHashMap<String, QueueItem>()
    /**
     * Keys the last scan marked excluded; in item mode such entries are left out of both totals.
     */
    val excludedKeys = LinkedHashSet<String>()
    /**
     * A video whose key is in either include set still counts toward the photos-only total, see
     * isCounted.
     */
    val includedKeys = LinkedHashSet<String>()
    val extraIncludedKeys = LinkedHashSet<String>()

    var state: BackupScopeSnapshot = BackupScopeSnapshot(
        photoItems = photoItems, videoItems = videoItems, excludedKeys = excludedKeys,
        includedKeys = includedKeys, extraIncludedKeys = extraIncludedKeys,
    )
        private set

    /** 全部条目的数量与大小。 */
    var allCounts: CountSize = CountSize(0, 0L)
        private set

    /** 仅照片模式下计入的条目数量与大小。 */
    var photoCounts: CountSize = CountSize(0, 0L)
        private set

    /** 以新的聚合数量/大小替换旧值；参数为负或结果越界时返回 false。 */
    fun applyAggregate(sizeBytes: Long, previousSizeBytes: Long, count: Int, previousCount: Int): Boolean {
        // With no aggregate yet, the current totals fall back to the previous values, so the
        // result is just count and sizeBytes and the queue enters aggregate mode.
        val currentCount = state.aggregateCount ?: previousCount
        val currentSize = if (state.aggregateCount == null) previousSizeBytes else state.aggregateSize
        if (count >= 0 && sizeBytes >= 0L && previousCount >= 0 && previousSizeBytes >= 0L &&
            currentCount >= 0 && currentSize >= 0L
        ) {
            var newCount = 0L
            var newSize = 0L
            try {
                // Swaps the previous contribution for the new one: an aggregate of 10 items/500
                // bytes, previous 4/200 and new 6/300 give 6+(10-4)=12 items and 300+(500-200)=600
                // bytes.
                newCount = Math.addExact(count.toLong(), currentCount.toLong() - previousCount)
                newSize = Math.addExact(sizeBytes, Math.subtractExact(currentSize, previousSizeBytes))
                // addExact throws on Long overflow; this check then rejects a negative total or a
                // count too large for Int.
                if (0L > newCount || newCount > Int.MAX_VALUE || newSize < 0L) {
                    return false
                }
            } catch (e: ArithmeticException) {
                return false
            }
            state = state.copy(updatedAt = clock(), aggregateCount = newCount.toInt(), aggregateSize = newSize)
            syncCounts()
            return true
        }
        return false
    }

    /**
     * State is rebuilt with just the emptied collections, so its other fields take the constructor
     * defaults.
     */
    fun reset() {
        photoItems.clear()
        videoItems.clear()
        excludedKeys.clear()
        includedKeys.clear()
        extraIncludedKeys.clear()
        state = BackupScopeSnapshot(
            photoItems = photoItems, videoItems = videoItems, excludedKeys = excludedKeys,
            includedKeys = includedKeys, extraIncludedKeys = extraIncludedKeys,
        )
        allCounts = CountSize(0, 0L)
        photoCounts = CountSize(0, 0L)
    }

    /** 返回当前状态的副本，集合均为拷贝。 */
    fun snapshot(): BackupScopeSnapshot = state.copy(
        photoItems = photoItems.toMap(),
        videoItems = videoItems.toMap(),
        excludedKeys = excludedKeys.toSet(),
        includedKeys = includedKeys.toSet(),
        extraIncludedKeys = extraIncludedKeys.toSet(),
    )

    /**
     * In aggregate mode both totals hold the same value, so the setting only matters in item mode.
     */
    fun countsFor(settings: BackupSettings): CountSize {
        if (settings.onlyBackupPhotos) {
            return photoCounts
        }
        return allCounts
    }

    /** 聚合模式下移除条目，不调整计数。 */
    fun forget(uniqueKey: String) {
        // In item mode it returns at once with nothing removed.
        if (state.aggregateCount == null) {
            return
        }
        photoItems.remove(uniqueKey)
        videoItems.remove(uniqueKey)
        state = state.copy(photoItems = photoItems, videoItems = videoItems)
    }

    /**
     * Only replace and applyAggregate set updatedAt; after that, an aggregate or any photo, video
     * or excluded entry counts as data, but include keys alone do not.
     */
    fun hasData(): Boolean {
        val current = state
        return current.updatedAt > 0L && (current.aggregateCount != null || photoItems.isNotEmpty() ||
            videoItems.isNotEmpty() || excludedKeys.isNotEmpty())
    }

    /** 条目是否计入仅照片计数：非视频，或视频已被显式包含。 */
    fun isCounted(key: String): Boolean {
        // Unknown keys are never counted, and photos always are.
        val queueItem = itemByFilePath(key) ?: return false
        return !queueItem.isVideo || key in includedKeys || key in extraIncludedKeys
    }

    fun itemByFilePath(filePath: String): QueueItem? = photoItems[filePath] ?: videoItems[filePath]

    fun remove(uniqueKey: String) {
        val queueItem = itemByFilePath(uniqueKey)
        // Both checks read the collections, so they must run before the removals below.
        val counted = isCounted(uniqueKey)
        val wasExcluded = queueItem != null && queueItem.key in excludedKeys
        photoItems.remove(uniqueKey)
        videoItems.remove(uniqueKey)
        excludedKeys.remove(uniqueKey)
        includedKeys.remove(uniqueKey)
        extraIncludedKeys.remove(uniqueKey)
        state = state.copy(
            photoItems = photoItems, videoItems = videoItems, excludedKeys = excludedKeys,
            includedKeys = includedKeys, extraIncludedKeys = extraIncludedKeys,
        )
        // In aggregate mode the totals follow the aggregate, which remove leaves unchanged.
        if (state.aggregateCount != null) {
            syncCounts()
            return
        }
        // Excluded entries were never added to the totals, so only the others are subtracted, and
        // they come off the photos-only total only if they were counted there.
        if (queueItem != null && !wasExcluded) {
            val all = allCounts
            allCounts = CountSize(all.count - 1, all.sizeBytes - queueItem.sizeBytes)
            if (counted) {
                val photos = photoCounts
                photoCounts = CountSize(photos.count - 1, photos.sizeBytes - queueItem.sizeBytes)
            }
        }
    }

    /** 大小匹配时移除条目；聚合模式下同时扣减聚合数量与大小。 */
    fun tryRemove(sizeBytes: Long, uniqueKey: String): Boolean {
        val currentCount = state.aggregateCount
        if (currentCount != null) {
            // Aggregate mode needs no matching entry: an aggregate of 3 items/900 bytes with
            // sizeBytes 400 becomes 2/500, and a size above the aggregate returns false.
            if (sizeBytes >= 0L && currentCount > 0) {
                val current = state
                val currentSize = current.aggregateSize
                if (sizeBytes <= currentSize) {
                    photoItems.remove(uniqueKey)
                    videoItems.remove(uniqueKey)
                    state = current.copy(
                        photoItems = photoItems, videoItems = videoItems,
                        aggregateCount = currentCount - 1, aggregateSize = currentSize - sizeBytes,
                    )
                    syncCounts()
                    return true
                }
            }
        } else {
            // Item mode removes an entry only on an exact size match, so a stale size returns
            // false.
            val queueItem = itemByFilePath(uniqueKey)
            if (queueItem != null && sizeBytes >= 0L && queueItem.sizeBytes == sizeBytes) {
                remove(uniqueKey)
                return true
            }
        }
        return false
    }

    /** 用新的扫描结果整体替换队列并重算计数；扫描结果含非法值时忽略。 */
    fun replace(scanResult: ScanResult, scannedAt: Long) {
        val aggregateCount = scanResult.aggregateCount
        val items = scanResult.items
        val aggregateSize = scanResult.aggregateSize
        // Negative aggregates or negative item sizes leave the queue untouched.
        if (aggregateCount < 0 || aggregateSize < 0L) {
            return
        }
        if (items.any { it.sizeBytes < 0L }) {
            return
        }
        val queued = items.map { QueueItem(it.id, it.isVideo, it.timestamp, it.sizeBytes, it.uniqueKey) }
        photoItems.clear()
        videoItems.clear()
        for (queueItem in queued) {
            if (queueItem.isVideo) {
                videoItems[queueItem.key] = queueItem
                continue
            }
            photoItems[queueItem.key] = queueItem
        }
        val allKeys = photoItems.keys + videoItems.keys
        excludedKeys.clear()
        // Excluded keys are replaced by the scan's list, while the include sets keep only keys
        // that are still queued.
        scanResult.excludedItems.map { it.uniqueKey }.toCollection(excludedKeys)
        includedKeys.retainAll(allKeys)
        extraIncludedKeys.retainAll(allKeys)
        val now = clock()
        // 扫描未给出条目时，改用扫描结果中的聚合数量与大小
        state = state.copy(
            scannedAt = scannedAt,
            updatedAt = now,
            photoItems = photoItems,
            videoItems = videoItems,
            excludedKeys = excludedKeys,
            includedKeys = includedKeys,
            extraIncludedKeys = extraIncludedKeys,
            aggregateCount = if (queued.isEmpty()) aggregateCount else null,
            aggregateSize = if (queued.isEmpty()) aggregateSize else 0L,
        )
        if (state.aggregateCount != null) {
            syncCounts()
        } else {
            allCounts = CountSize(0, 0L)
            photoCounts = CountSize(0, 0L)
            // Totals are rebuilt from zero and excluded entries are skipped; sizes saturate at
            // Long.MAX_VALUE, but an Int count overflow throws from addExact.
            for (queueItem in videoItems.values + photoItems.values) {
                if (queueItem.key !in excludedKeys) {
                    val all = allCounts
                    allCounts = CountSize(
                        Math.addExact(all.count, 1),
                        if (Long.MAX_VALUE - all.sizeBytes < queueItem.sizeBytes) Long.MAX_VALUE else all.sizeBytes + queueItem.sizeBytes,
                    )
                    // A video joins the photos-only total only when an include set holds its key.
                    if (queueItem.isVideo && !isCounted(queueItem.key)) {
                        continue
                    }
                    val photos = photoCounts
                    photoCounts = CountSize(
                        Math.addExact(photos.count, 1),
                        if (Long.MAX_VALUE - photos.sizeBytes < queueItem.sizeBytes) Long.MAX_VALUE else photos.sizeBytes + queueItem.sizeBytes,
                    )
                }
            }
        }
    }

    /** 聚合模式下两组计数都取聚合值。 */
    fun syncCounts() {
        // Throws IllegalArgumentException in item mode; each caller here has just checked or set
        // aggregateCount.
        val count = requireNotNull(state.aggregateCount)
        val size = state.aggregateSize
        allCounts = CountSize(count, size)
        // Aggregate mode does not split photos from videos, so both totals share one value.
        photoCounts = allCounts
    }
}
