/*
 * Flow collector that shows each emitted string as a toast on the given fragment.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ToastEmitter(private val fragment: BaseAlbumDetailFragment<*, *>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.showToast(value)
    }
}
