/*
 * Re-runs the fragment's refreshState on every flow emission and ignores the emitted value.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.flow.FlowCollector

class PhotoUpdateCollector(
    private val fragment: BaseSlideFragment<*, *>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        fragment.refreshState()
    }
}
