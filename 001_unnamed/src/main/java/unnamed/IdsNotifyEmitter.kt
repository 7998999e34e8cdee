/*
 * Wraps each received id set in a NotifyPhotos flagged true and forwards it to the view model's
 * notify flow.
 */
package unnamed

import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.NotifyPhotos
import kotlinx.coroutines.flow.FlowCollector

class IdsNotifyEmitter(
    private val fragment: PhotoDirViewFragment
) : FlowCollector<Ids> {
    override suspend fun emit(value: Ids) {
        fragment.viewModel.uiFlows.notifyPhotosFlow.emit(NotifyPhotos(true, ids = value.ids))
    }
}
