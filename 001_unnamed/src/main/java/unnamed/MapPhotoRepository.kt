package unnamed

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.module.explore.activity.CollectPicturesActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A lock over a page's photo data (the map's loaded points, a list's rows): the updates that read and replace it
 * run one at a time. It also refreshes the rows of photos whose details changed elsewhere.
 */
class MapPhotoRepository : Mutex by Mutex() {

    private val rows = MutableStateFlow<List<PhotoGroupRow>?>(null)

    /** The page's photos grouped by month (each month's header holding its days), null until [sync] ran. */
    val photosState: StateFlow<List<PhotoGroupRow>?> get() = rows

    /** Replaces the page's photos with [photos] (newest first) and publishes them grouped by month and day. */
    suspend fun sync(photos: List<PhotoDetail.PhotoInfo>) = withLock {
        rows.value = PhotoGroupRow.group(photos)
    }

    /** Fetches the details of the photos [ids] again (gallery/batchGetByIds) and redraws their rows on [activity]. */
    suspend fun loadPhotoDetails(activity: CollectPicturesActivity, ids: List<Long?>) {
        val wanted = ids.filterNotNull()
        if (wanted.isEmpty()) return
        val details = PhotoHttpUtil.requestNetwork(true) {
            PhotoHttpUtil.getApiService().getGalleryByIds(wanted.joinToString(","))
        }?.list ?: return
        withLock {
            val adapter = activity.photoAdapter ?: return@withLock
            val byId = details.associateBy { it.id }
            adapter.items.forEachIndexed { position, item ->
                val detail = byId[item.photoDetail?.id ?: return@forEachIndexed] ?: return@forEachIndexed
                detail.additional = detail.buildAdditional()
                item.photoDetail = detail
                adapter.notifyItemChanged(position, NotifyType.Notify_Collect)
            }
        }
    }
}
