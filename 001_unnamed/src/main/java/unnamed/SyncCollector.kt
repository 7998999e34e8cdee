/*
 * Handles each global sync event for the album detail fragment according to its action type.
 * Deletions and recycle-bin moves remove photos in a coroutine and refresh the view model. Image
 * reloads and data updates replace photo details on matching adapter items, and tag additions pass
 * the ids to the view model. Refresh actions set the fragment's refreshing flag; adjusting photo
 * take time also leaves select mode and starts the pull-to-refresh. Other action types are
 * ignored.
 */
package unnamed

import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.databinding.FragmentBabyAlbumDetailBinding
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import kotlinx.coroutines.launch

class SyncCollector(private val fragment: BabyAlbumDetailFragment) : kotlinx.coroutines.flow.FlowCollector<GlobalDataSync> {
    override suspend fun emit(value: GlobalDataSync) {
        when (value.actionType) {
            SyncActionType.Collect -> {
                fragment.galleryLayout?.onSyncDataChanged(value)
            }

            SyncActionType.Delete, SyncActionType.AddRecycleBin -> {
                // Null unique ids stay null in the list.
                val ids = value.uniqueIds.map { it?.toLong() }
                // The removal runs in a launched coroutine, so refreshAlbumDetail below is called
                // without waiting for it to finish.
                fragment.launch {
                    fragment.RemovePhotoCoroutine(ids)
                }
                fragment.viewModel.refreshAlbumDetail()
            }

            SyncActionType.ReloadImage -> {
                val adapter = fragment.adapter ?: return
                // Only the first unique id is used; an empty list makes [0] throw.
                val targetItem = adapter.items.find { it.photoDetail?.id == value.uniqueIds[0]?.toLong() }
                val detail = value.actionValue as? PhotoDetail.PhotoInfo
                if (detail != null && targetItem != null) {
                    targetItem.photoDetail = detail
                }
                // Called whether or not a matching item was found or its detail was replaced.
                adapter.refreshItem(targetItem, NotifyType.Notify_Image)
            }

            SyncActionType.AddTags -> {
                fragment.viewModel.updateUniqueIds(value.uniqueIds)
            }
            SyncActionType.ReFreshData -> {
                fragment.isRefreshing = true
            }
            SyncActionType.AdjustPhotoTakeTime -> {
                fragment.isRefreshing = true
                fragment.exitSelectMode()
                (fragment.binding as FragmentBabyAlbumDetailBinding).refreshView.autoRefresh()
            }
            SyncActionType.UpDateData -> {
                // Elements that are not PhotoInfo are dropped; a non-list actionValue gives null
                // and nothing is updated.
                val newPhotoDetails = (value.actionValue as? List<*>)?.mapNotNull { it as? PhotoDetail.PhotoInfo }
                val items = fragment.adapter?.items
                if (!items.isNullOrEmpty() && newPhotoDetails != null) {
                    for (newDetail in newPhotoDetails) {
                        // Ids are compared as strings, so a Long 42 matches a String "42".
                        val targetItem = items.find { it.photoDetail?.id.toString() == newDetail.id.toString() }
                        targetItem?.photoDetail = newDetail
                    }
                }
            }
            else -> {}
        }
    }
}
