/*
 * Collects the fragment's photo notification flow only while its lifecycle is at least STARTED.
 * For each notification, it asks the adapter to refresh every listed id with the payload.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.NotifyPhotos
import kotlinx.coroutines.flow.FlowCollector

class NotifyListCollector(
    private val fragment: BabyAlbumDetailFragment,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun collectNotifyList() {
        fragment.viewModel.titleUi.photoNotifyFlow
            .flowWithLifecycle(fragment.lifecycle)
            .collect(NotifyPhotosCollector(fragment))
    }

    class NotifyPhotosCollector(
        private val fragment: BabyAlbumDetailFragment,
    ) : FlowCollector<NotifyPhotos> {
        override suspend fun emit(value: NotifyPhotos) {
            // Null ids or a null adapter make the notification a no-op.
            value.ids?.forEach {
                fragment.adapter?.refreshItemById(it, value.paysLoad)
            }
        }
    }
}
