/*
 * Reacts to global sync events by updating the map photo list in place. Collect events go straight
 * to the gallery layout. Photo time changes leave select mode and start a pull-to-refresh, and
 * location or data refreshes only start the pull-to-refresh. Updated details are copied onto
 * matching items, deletions start one removal coroutine per id, and image reloads redraw the
 * affected range of items. Other action types are ignored.
 */
package com.welririx.trimphotolib.module.map

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.PhotoDetail

import kotlinx.coroutines.flow.FlowCollector

import unnamed.NotifyType
import unnamed.MapListRemovePhotoCoroutine
import unnamed.SyncActionType
import unnamed.findIndexRangeOfItems
import unnamed.launch

/**
 * 全局数据同步
 */
class GlobalSyncCollector(private val activity: PhotoMapListActivity) : FlowCollector<GlobalDataSync> {
    override suspend fun emit(value: GlobalDataSync) {
        when (value.actionType) {
            SyncActionType.Collect -> {
                activity.galleryLayout?.onSyncDataChanged(value)
            }

            SyncActionType.AdjustPhotoTakeTime -> {
                activity.exitSelectMode()
                activity.binding.layoutRefresh.autoRefresh()
            }

            SyncActionType.RefreshLocation, SyncActionType.ReFreshData -> {
                activity.binding.layoutRefresh.autoRefresh()
            }

            SyncActionType.UpDateData -> {  // 只更新图片数据
                // The cast is unchecked. Items are matched by id compared as text, and details
                // with no matching item are dropped.
                val newLists = value.actionValue as List<PhotoDetail.PhotoInfo>
                val oriLists = activity.galleryAdapter?.items
                // With no items on screen there is nothing to patch. Patched items are not redrawn
                // here.
                if (oriLists.isNullOrEmpty()) return
                newLists.forEach { newInfo ->
                    oriLists.firstOrNull { "${it.photoDetail?.id}" == "${newInfo.id}" }?.photoDetail = newInfo
                }
            }

            SyncActionType.Delete, SyncActionType.AddRecycleBin -> { //  删除图片
                // Each id gets its own single-element list and its own coroutine, so three deleted
                // ids start three separate removals.
                value.uniqueIds.forEach { uniqueId ->
                    val ids = listOf(uniqueId?.toLong())
                    activity.launch { MapListRemovePhotoCoroutine(activity, ids) }
                }
            }

            SyncActionType.ReloadImage -> {
                val dataList = activity.galleryAdapter?.items
                val indexArray = dataList?.findIndexRangeOfItems(value.uniqueIds)
                // Only the first two entries are read, as the start and end positions. A null or
                // empty result means no shown item matched, so nothing is redrawn.
                if (indexArray.isNullOrEmpty())
                    return
                val start = indexArray[0]
                // Example: [4, 9] redraws 6 items from 4, and [4, 4] redraws just item 4.
                val count = if (indexArray[0] == indexArray[1]) 1 else indexArray[1] - indexArray[0] + 1
                activity.galleryAdapter?.notifyItemRangeChanged(start, count, NotifyType.Notify_Image)
            }

            else -> {}
        }
    }
}
