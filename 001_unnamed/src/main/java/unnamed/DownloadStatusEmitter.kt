/*
 * Handles a finished download by clearing the downloading flag on the matching photo in the
 * adapter and redrawing that row with a download-only payload.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.FlowCollector

class DownloadStatusEmitter(
    private val fragment: PhotoDirViewFragment
) : FlowCollector<String?> {
    override suspend fun emit(photoId: String?) {
        val photoAdapter = fragment.photoAdapter
        val photoList = photoAdapter.items.filter {
            it.data is PhotoItem
        }
        if (photoList.isEmpty()) return
        // Ids are compared as text, so a photo with no detail gives "null" and never matches a
        // null photoId.
        val indexedPhoto = photoList.find { item ->
            (item.data as PhotoItem).photoDetail?.id.toString() == photoId
        }
        if (indexedPhoto == null || indexedPhoto.data == null) return
        val photoItem = indexedPhoto.data as PhotoItem
        photoItem.downLoading = false
        val index = photoAdapter.indexOfItem(photoItem)
        if (photoAdapter != null) {
            photoAdapter.notifyItemChanged(index, NotifyType.Notify_Download)
        }
    }
}
