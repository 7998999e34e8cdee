/*
 * Holds one NotifyPhotos value and sends it into the view model's notify flow when emitPhotos
 * runs.
 */
package unnamed

import com.welririx.trimphotolib.bean.NotifyPhotos

class NotifyPhotosEmitter(
    private val fragment: PhotoDirViewFragment,
    private val photos: NotifyPhotos
) {
    suspend fun emitPhotos() {
        fragment.viewModel.uiFlows.notifyPhotosFlow.emit(photos)
    }
}
