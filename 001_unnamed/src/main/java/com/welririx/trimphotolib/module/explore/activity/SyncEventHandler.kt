/*
 * Routes global sync events to the person detail screen by action type. Refreshes go to the
 * gallery layout. Deletions and recycle-bin moves remove photos by id. Image reloads and data
 * updates swap the PhotoDetail on matching adapter items. Tag changes re-fetch photo info.
 * Take-time changes leave select mode and trigger a pull refresh. Other types are ignored.
 */
package com.welririx.trimphotolib.module.explore.activity

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.FlowCollector
import unnamed.NotifyType
import unnamed.SyncActionType

class SyncEventHandler(
    private val activity: PersonDetailActivity,
) : FlowCollector<GlobalDataSync> {
    override suspend fun emit(value: GlobalDataSync) {
        when (value.actionType) {
            SyncActionType.ReFreshData -> {
                // 刷新数据交给相册布局处理
                activity.galleryLayout?.onSyncDataChanged(value)
            }

            SyncActionType.Delete,
            SyncActionType.AddRecycleBin,
            -> {
                // 删除照片直接从列表移除
                activity.removePhotos(value.uniqueIds.mapNotNull { it?.toLong() })
            }

            SyncActionType.ReloadImage -> {
                val adapter = activity.galleryAdapter ?: return
                val items = adapter.items
                // Only the first unique id is used. Each adapter item is cast to PhotoItem and
                // actionValue must be a PhotoInfo, or the casts throw.
                val item = items.find { (it as PhotoItem).photoDetail?.id == value.uniqueIds[0]?.toLong() } as PhotoItem?
                item?.photoDetail = (value.actionValue) as PhotoDetail.PhotoInfo
                adapter.refreshItem(item, NotifyType.Notify_Image)
            }

            SyncActionType.AddTags -> {
                activity.viewModel.refreshPhotoInfos(value.uniqueIds)
            }

            SyncActionType.AdjustPhotoTakeTime -> {
                activity.exitSelectMode()
                activity.binding.layoutRefresh.autoRefresh()
            }

            SyncActionType.UpDateData -> {
                // 同步相册情况
                val dataList = (value.actionValue) as List<PhotoDetail.PhotoInfo>
                val adapter = activity.galleryAdapter
                // 同步相册图片信息列表
                val photoItems = adapter?.items
                // An empty adapter list ends handling. With no adapter, each find yields null and
                // nothing changes.
                if (photoItems != null && photoItems.isEmpty()) {
                    return
                }
                // Ids are compared as strings. Matched items are updated in place, and no adapter
                // refresh is called here.
                dataList.map { dataPhoto ->
                    photoItems?.find { (it as PhotoItem).photoDetail?.id.toString() == dataPhoto.id.toString() }.let {
                        (it as PhotoItem?)?.photoDetail = dataPhoto
                    }
                }
            }

            else -> {
            }
        }
    }
}
