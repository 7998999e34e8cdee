/*
 * Applies each global data sync event to the album detail date fragment, branching on the action
 * type. Refresh and take-time events mark the fragment as refreshing. Deletions remove photos and
 * reload the album. Image reloads and data updates replace the photo detail on matching adapter
 * items. Collect and tag events go to the gallery layout and the view model, and other types are
 * ignored.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.databinding.FragmentNormalAlbumDetailDateBinding
import kotlinx.coroutines.flow.FlowCollector

class GlobalDataSyncCollector(private val owner: NormalAlbumDetailDateFragment) : FlowCollector<GlobalDataSync> {
    override suspend fun emit(value: GlobalDataSync) {
        when (value.actionType) {
            SyncActionType.ReFreshData -> owner.isRefreshing = true
            SyncActionType.Collect -> owner.galleryLayout?.onSyncDataChanged(value)
            SyncActionType.Delete, SyncActionType.AddRecycleBin -> {
                // Each id is turned into a Long through its string form. A null entry becomes null
                // and is dropped by filterNotNull below, while a non-numeric entry throws. The
                // cast throws if uniqueIds is not a list.
                val uniqueIds = (value.uniqueIds as List<*>).map { n -> n?.toString()?.toLong() }
                owner.launch { owner.removePhoto(uniqueIds.filterNotNull()) }
                owner.viewModel.refreshAlbumDetail()
            }
            SyncActionType.ReloadImage -> {
                val adapter = owner.photoAdapter
                if (adapter != null) {
                    val item = adapter.items.firstOrNull {
                        it.photoDetail?.id == value.uniqueIds[0]?.toLong()
                    }
                    val model = value.actionValue as? PhotoDetail.PhotoInfo
                    if (model != null && item != null) {
                        item.photoDetail = model
                    }
                    adapter.refreshItem(item, NotifyType.Notify_Image)
                }
            }
            SyncActionType.AdjustPhotoTakeTime -> {
                owner.isRefreshing = true
                owner.resetSelectMode()
                (owner.binding as FragmentNormalAlbumDetailDateBinding).refreshView.autoRefresh()
            }
            SyncActionType.AddTags -> owner.viewModel.onTagsAdded(value.uniqueIds)
            SyncActionType.UpDateData -> {
                // Only PhotoInfo entries are kept. Items are matched on the string form of their
                // ids, so a Long 5 and an Int 5 still match.
                val models = (value.actionValue as? List<*>)?.filterIsInstance<PhotoDetail.PhotoInfo>()
                if (models != null) {
                    val list = owner.photoAdapter?.items
                    if (!list.isNullOrEmpty()) {
                        models.forEach { model ->
                            list.firstOrNull { it.photoDetail?.id.toString() == model.id.toString() }?.photoDetail = model
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
