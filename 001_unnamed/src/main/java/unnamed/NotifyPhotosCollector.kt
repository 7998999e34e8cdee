/*
 * For each emitted NotifyPhotos, refreshes every listed photo id in the fragment's adapter with
 * the payload. Null ids or a null adapter do nothing.
 */
package unnamed

import com.welririx.trimphotolib.bean.NotifyPhotos
import kotlinx.coroutines.flow.FlowCollector

class NotifyPhotosCollector<T>(private val fragment: NormalAlbumDetailDateFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val notifyPhotos = value as NotifyPhotos
        notifyPhotos.ids?.forEach { fragment.photoAdapter?.refreshItemById(it, notifyPhotos.paysLoad) }
    }
}
