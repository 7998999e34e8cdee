/*
 * Builds the activity's handler for global sync events, choosing work by action type. Refresh
 * events go to the gallery layout, and add-to-recycle-bin and delete events remove photos in a
 * launched coroutine. Reload and update events replace photoDetail on adapter items matched by id.
 * Other action types are ignored.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal val UnRecognizePicturesActivity.globalSyncCollector: FlowCollector<GlobalDataSync>
    get() = FlowCollector { value ->
        when (value.actionType) {
            SyncActionType.ReFreshData -> galleryLayout?.onSyncDataChanged(value)
            SyncActionType.AddRecycleBin,
            SyncActionType.Delete -> {
                // Each id string becomes a Long, and a null entry stays null.
                val ids = value.uniqueIds.map { b -> return@map b?.toLong() }
                launch {
                    removePhoto(ids)
                }
            }

            SyncActionType.ReloadImage -> {
                // Only the first unique id is used, and it is compared as a Long against each
                // item's photo id.
                val itemData = adapter?.items?.find { i -> return@find (i.photoDetail?.id == value.uniqueIds[0]?.toLong()) }
                itemData?.photoDetail = value.actionValue as PhotoDetail.PhotoInfo
               adapter?.refreshItem(itemData, NotifyType.Notify_Image)
            }

            SyncActionType.UpDateData -> {
                // If the value is not a list, or the adapter or its items are missing or empty,
                // the handler returns without changes.
                val needUpdateList = value.actionValue as? List<PhotoDetail.PhotoInfo> ?: return@FlowCollector
                val items = adapter?.items ?: return@FlowCollector
                if (items.isEmpty())
                    return@FlowCollector
                needUpdateList.forEach { item ->
                    items.find { i -> return@find (i.photoDetail?.id.toString() == item.id.toString()) }?.photoDetail = item
                }
            }

            else -> {}

        }
    }
