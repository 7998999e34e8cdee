/*
 * Collects the view model's photo notify flow only while the fragment's lifecycle is at least
 * started. For each emitted id it calls notifyItemChanged on the adapter row whose photo id
 * matches, passing the payload along.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.NotifyPhotos
import kotlinx.coroutines.flow.FlowCollector

class ObserveNotifyListCollector(private val fragment: NormalAlbumDetailFragment) {

    suspend fun observe() {
        fragment.viewModel.titleUi.photoNotifyFlow.flowWithLifecycle(fragment.lifecycle).collect(NotifyPhotosCollector(fragment))
    }

    class NotifyPhotosCollector(private val fragment: NormalAlbumDetailFragment): FlowCollector<NotifyPhotos> {
        override suspend fun emit(value: NotifyPhotos) {
            value.ids?.forEach { it1 ->
                fragment.adapter?.apply {
                    notifyItemChanged(items.indexOfFirst { it2 -> it1 == it2.photoDetail?.id  }, value.paysLoad)
                }

            }
        }

    }
}
