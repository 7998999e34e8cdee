/*
 * Collects events from GlobalDataSyncBus and applies each one to the fragment's adapter and its
 * photoItems list, suspending until that flow completes. Collect and ReloadImage events repaint
 * the affected rows with a payload. Delete and AddRecycleBin events remove matching items from
 * both lists and then ask the view model to reload or refresh. RefreshThumbnail events either
 * apply final statuses or mark ids as refreshing. Each branch returns early when its data is
 * missing.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail

suspend fun NormalAlbumDetailFragment.observeGlobalDataSync() {
    GlobalDataSyncBus.globalDataSync.collect { oldSync ->
        val items = photoItems
        val currentAdapter = adapter
        when (oldSync.actionType) {
            SyncActionType.Collect -> {
                // A null or empty start/end pair from findIndexRangeOfItems is treated as no
                // visible match, so nothing is repainted.
                val indexRange = currentAdapter?.items?.findIndexRangeOfItems(oldSync.uniqueIds)
                if (indexRange.isNullOrEmpty()) {
                    return@collect
                }
                val (start, end) = indexRange
                // An equal start and end still repaints one row: [4, 4] gives 1, [4, 7] gives 4.
                val count = if (start == end) 1 else end - start + 1
                currentAdapter?.notifyItemRangeChanged(start, count, NotifyType.Notify_Collect)
            }

            SyncActionType.ReloadImage -> {
                val syncValue = oldSync.actionValue as? PhotoDetail.PhotoInfo
                val syncId = syncValue?.id
                // Without a PhotoInfo that has an id, the rows spanning the event's unique ids are
                // repainted instead, and a negative bound skips the event.
                if (syncValue == null || syncId == null) {
                    val oldIndexRange = currentAdapter?.items?.findIndexRangeOfItems(oldSync.uniqueIds)
                    if (oldIndexRange.isNullOrEmpty() || oldIndexRange[0] < 0 || oldIndexRange[1] < 0) {
                        return@collect
                    }
                    val (start, end) = oldIndexRange
                    val count = if (start == end) 1 else end - start + 1
                    currentAdapter?.notifyItemRangeChanged(start, count, NotifyType.Notify_Image)
                    return@collect
                }
                // Only the first adapter item with that id gets the new detail, so the rebind
                // triggered by notifyItemById shows it.
                currentAdapter?.items
                    ?.firstOrNull { it.photoDetail?.id == syncId }
                    ?.photoDetail = syncValue
                currentAdapter?.notifyItemById(syncId, NotifyType.Notify_Image)
                return@collect
            }

            SyncActionType.Delete,
            SyncActionType.AddRecycleBin -> {
                // 1. 先调用适配器的 removeItem 方法
                oldSync.uniqueIds.forEach { idToDelete ->
                    val itemToRemove = currentAdapter?.items?.firstOrNull { it.photoDetail?.id.toString() == idToDelete }
                    if (itemToRemove != null) {
                        // The non-null assertion holds because itemToRemove can only be found
                        // through a non-null adapter.
                        currentAdapter!!.removeItem(itemToRemove)
                    }
                    // 2. 同步移除原始数据
                    val originalItem = items.firstOrNull { it.photoDetail?.id.toString() == idToDelete }
                    if (originalItem != null) {
                        items.remove(originalItem)
                    }
                }

                // 3. 删完之后适配器为空时重新加载，否则刷新
                if (currentAdapter?.items?.size == 0) {
                    items.clear()
                    viewModel.loadAlbumDetail()
                } else {
                    viewModel.refreshAlbumDetail()
                }
            }

            SyncActionType.RefreshThumbnail -> {
                // A status list in the action value carries the final thumbnail status of each id.
                var terminalStatusMap = StatusMapper.parseStatusList(oldSync.actionValue)?.toStatusMap()
                // A non-null map means the event carries final statuses, and an empty map ends
                // handling without touching the refresh state.
                if (terminalStatusMap != null) {
                    if (terminalStatusMap.isEmpty()) return@collect
                    val terminalIds = terminalStatusMap.idsOf()
                    ThumbnailRefreshState.clearRefreshing(terminalIds, "normal album status event terminal")
                    // Update the status of each matching item and notify the image layer when it changed.
                    currentAdapter?.items?.forEach { item ->
                        val detail = item.photoDetail ?: return@forEach
                        val id = detail.id
                        val status = terminalStatusMap[id] ?: return@forEach
                        // The previous status comes from ThumbnailRefreshState, falling back to
                        // the item's own value, and only a change reported by isChanged repaints
                        // the row.
                        val oldStatus = ThumbnailRefreshState.getStatusOrDefault(id, detail.thumbnailStatus)
                        detail.thumbnailStatus = status
                        if (StatusMapper.isChanged(status, oldStatus)) {
                            currentAdapter?.notifyItemById(id, NotifyType.Notify_Image)
                        }
                    }
                    return@collect
                }

                // Without a status list, mark the given ids as refreshing.
                val ids = oldSync.uniqueIds.toIdSet()
                if (ids.isEmpty()) return@collect
                ThumbnailRefreshState.markRefreshing(ids, "normal album refresh event")
                currentAdapter?.items?.forEach { item ->
                    val detail = item.photoDetail ?: return@forEach
                    val id = detail.id
                    if (id in ids) {
                        // A matching item gets status 2 whatever it held before, and is repainted
                        // by id.
                        detail.thumbnailStatus = 2
                        currentAdapter?.notifyItemById(id, NotifyType.Notify_Image)
                    }
                }
                // After the adapter pass, the same id set is passed to scrollLoader when one
                // exists.
                scrollLoader?.removeIds(ids)
            }

            else -> {}
        }
    }
}
