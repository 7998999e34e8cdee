/*
 * Runs requestRemovePhotos, then emits the removed list to photoChanges on success or an empty
 * list on failure.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

private suspend fun PersonDetailViewModel.removePhotosFromPersonDetail(personId: Int, removed: ArrayList<PhotoItem>) {
    val result = requestRemovePhotos(personId, removed)
    if (result) {
        photoState().photoChanges.emit(removed)
    } else {
        photoState().photoChanges.emit(ArrayList())
    }
}
