/*
 * For each notified photo id, asks the activity's adapter to refresh that item with the
 * notification's payload. Null ids or a null adapter do nothing.
 */
package unnamed

import com.welririx.trimphotolib.bean.NotifyPhotos
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import kotlinx.coroutines.flow.FlowCollector

class PhotoIdsCollector(private val activity: UnRecognizePicturesActivity): FlowCollector<NotifyPhotos> {
    override suspend fun emit(value: NotifyPhotos) {
        value.ids?.forEach { activity.adapter?.refreshItemById(it, value.paysLoad) }
    }
}
