/*
 * Applies each global sync event to the fragment's photo list, choosing the work by the event's
 * action type. Some branches rebind a run of adapter rows with a NotifyType payload, and others
 * patch photo details in place and rebind single rows. Others hand the ids to the fragment's view
 * model, or remove rows and rebuild the list through updateDataWithPlaceholders. The thumbnail
 * branch also keeps ThumbnailRefreshState in step, so that other screens reading it see the same
 * refreshing and terminal statuses.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads and changes the fragment's adapter items, view model counters and page loader directly, so
 * it must run where those are safe to touch.
 */
class DataSyncEmitter(private val fragment: PhotoDirViewFragment) : FlowCollector<GlobalDataSync> {
    override suspend fun emit(value: GlobalDataSync) {
        val globalDataSync = value
        with(fragment) {
            val adapter = photoAdapter
            val type = globalDataSync.actionType
            when (type) {
                SyncActionType.ReFreshData -> {
                    refreshIfNeeded()
                }

                SyncActionType.Collect -> {
                    val indexArr = adapter.items.findIndexRange(globalDataSync.uniqueIds)
                    // A negative end means no id was found; a negative start (an id not found)
                    // is raised to 0, so the items found are still rebound.
                    if (indexArr.isNullOrEmpty() || indexArr[1] < 0) return
                    val start = maxOf(indexArr[0], 0)
                    // The range is inclusive. With ids found at positions 3 and 7, start is 3 and
                    // len is 7 - 3 + 1 = 5. A single match gives 1.
                    val len = if (start != indexArr[1]) indexArr[1] - start + 1 else 1
                    adapter.notifyItemRangeChanged(start, len, NotifyType.Notify_Collect)
                }

                SyncActionType.ReloadImage -> {
                    var position = -1
                    // With a PhotoInfo that has an id, only the first row with that id gets the
                    // new detail and is rebound. Otherwise the branch falls back to the uniqueIds
                    // range below.
                    val photoDetail = (globalDataSync.actionValue as? PhotoDetail.PhotoInfo)
                    val photoId = photoDetail?.id
                    if (photoDetail != null && photoId != null) {
                        for ((index, file) in adapter.items.withIndex()) {
                            if (((file.data as? PhotoItem)?.photoDetail?.id == photoId)) {
                                position = index
                                break
                            }
                        }
                        if (position >= 0) {
                            val mFile = adapter.items[position].data as? PhotoItem
                            mFile?.photoDetail = photoDetail
                            adapter.notifyItemChanged(position, NotifyType.Notify_Image)
                        }
                        return
                    }
                    val indexArr = adapter.items.findIndexRange(globalDataSync.uniqueIds)
                    // Unlike Collect, a missing start id aborts here rather than being raised to
                    // 0.
                    if (indexArr.isNullOrEmpty() || indexArr[0] < 0 || indexArr[1] < 0) return
                    val len = if (indexArr[0] != indexArr[1]) indexArr[1] - indexArr[0] + 1 else 1
                    adapter.notifyItemRangeChanged(indexArr[0], len, NotifyType.Notify_Image)
                }

                // Takes one of two paths. If the action value yields a status list, those are
                // terminal results. If not, uniqueIds name photos whose thumbnails are starting to
                // refresh.
                SyncActionType.RefreshThumbnail -> {
                    val statusSet = terminalThumbnailStatuses
                    fromActionValue(globalDataSync.actionValue)?.let { statusList ->
                        val statusMap = StatusMapper.map(statusList)
                        if (statusMap.isEmpty()) return
                        val ids = StatusMapper.ids(statusMap)
                        // The ids leave the refreshing state before any row is compared, so later
                        // reads see them as settled.
                        ThumbnailRefreshState.clearRefreshing(
                            ids, "dir view status event terminal"
                        )
                        adapter.items.forEach { file ->
                            val photoItem = file.data as? PhotoItem ?: return@forEach
                            val detail = photoItem.photoDetail ?: return@forEach
                            val id = detail.id
                            val status = statusMap[id] ?: return@forEach
                            // The old status is read before the detail is overwritten. It prefers
                            // the tracked status and falls back to the detail's own, so only real
                            // changes cause a redraw.
                            val oldStatus = ThumbnailRefreshState.getStatusOrDefault(
                                id, detail.thumbnailStatus
                            )
                            detail.thumbnailStatus = status
                            if (StatusMapper.changed(status, oldStatus)) {
                                refreshPhotoById(id)
                            }
                        }
                        return
                    }
                    // Marks the ids refreshing, sets each listed row's status and redraws it, then
                    // drops the ids from the page loader.
                    val ids = globalDataSync.uniqueIds.toUniqueIdSet()
                    if (ids.isEmpty()) return
                    ThumbnailRefreshState.markRefreshing(ids, "dir view refresh event")
                    adapter.items.forEach { file ->
                        val photoItem = file.data as? PhotoItem ?: return@forEach
                        val detail = photoItem.photoDetail ?: return@forEach
                        val id = detail.id
                        if (id !in ids) return@forEach
                        detail.thumbnailStatus = 2
                        refreshPhotoById(id)
                    }
                    pageLoader?.removeIds(ids)
                }

                SyncActionType.Delete, SyncActionType.AddRecycleBin -> {
                    // Removals are made on a copy, and the lookups still read the live adapter
                    // items. The copy then replaces the list in one call.
                    val list = ArrayList(adapter.items)
                    globalDataSync.uniqueIds.forEach { uniqueId ->
                        val file = adapter.items.find { it.id == uniqueId }
                        val item = adapter.items.find { it.id == uniqueId }
                        list.remove(item)
                        viewModel.files.remove(file)
                        // Normal rows reduce lastListSize, and every other row type reduces
                        // totalCount.
                        if (file?.itemType == ItemType.Nomal) {
                            viewModel.lastListSize -= 1
                        } else {
                            viewModel.totalCount -= 1
                        }
                    }
                    updateDataWithPlaceholders(list)
                }

                SyncActionType.AddTags -> {
                    viewModel.updateImageDetailByIds(globalDataSync.uniqueIds)
                }

                SyncActionType.AdjustPhotoTakeTime -> {
                    // Only under take-time sorting is the relevancy list for this folder refreshed
                    // first. Both paths then refresh details for the ids.
                    if (viewModel.sortType == SortType.TAKE_TIME) {
                        viewModel.refreshRelevancyList(fragment.folderPath.orEmpty())
                        viewModel.updateImageDetailByIds(globalDataSync.uniqueIds)
                        return
                    }
                    viewModel.updateImageDetailByIds(globalDataSync.uniqueIds)
                }

                SyncActionType.UpDateData -> {
                    @Suppress("UNCHECKED_CAST")
                    val updateDataList = globalDataSync.actionValue as List<PhotoDetail.PhotoInfo>
                    // Used only as a guard: a list with no photo rows ignores the whole update.
                    val photoItems = adapter.items.filter { it.data is PhotoItem }
                    if (photoItems.isEmpty()) return
                    updateDataList.forEachIndexed { _, pre ->
                        val position =
                            adapter.items.indexOfFirst { it.id == pre.id.toString() }
                        // An unmatched entry is skipped; later entries are still applied.
                        if (position < 0) return@forEachIndexed
                        (adapter.items[position].data as PhotoItem).photoDetail = pre
                        // Rebinds with no payload, so the whole row is redrawn.
                        adapter.notifyItemChanged(position)
                    }
                }

                else -> {

                }
            }
        }
    }
}
