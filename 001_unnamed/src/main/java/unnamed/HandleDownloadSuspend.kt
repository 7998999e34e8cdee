/*
 * Emits a download notification, carrying the given photos' ids, into the title UI notify flow of
 * the view's activity view model.
 */
package unnamed

import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

class HandleDownloadSuspend(
    private val view: PhotoBottomOperationView,
    private val photos: ArrayList<PhotoItem>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The view model is held weakly. If it is gone or any link is null, nothing is emitted,
        // and photos without a detail id are left out.
        val activityViewModel = view.mActivityViewModelWeakRef?.get()
        activityViewModel?.titleUi?.photoNotifyFlow?.emit(
            NotifyPhotos(paysLoad = NotifyType.Notify_Download, ids = photos.mapNotNull { it.photoDetail?.id })
        )
    }
}
