/*
 * Removes photos from an album. Only when the removal reports success does it emit the removed ids
 * to shared events and then show a success toast.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.RemoveFromAlbumRequest

suspend fun PhotoPreViewModel.removeFromAlbumAndNotify(request: RemoveFromAlbumRequest) {
        if (removeFromAlbum(request)) {
            sharedEvents().removedIds.emit(Ids(request.ids))
            showToast(StringResources.getString(R.string.remove_suss))
        }
}
