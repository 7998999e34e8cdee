/*
 * Calls resetBottomMargin on the fragment each time its delete-id flow emits. observe suspends
 * while collecting, and collection pauses whenever the fragment's lifecycle drops below STARTED.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.Ids
import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听删除列表变化
 */
class DeleteListObserver(private val fragment: NormalAlbumDetailFragment) {
    private class Collector(private val fragment: NormalAlbumDetailFragment) : FlowCollector<Ids> {
        override suspend fun emit(value: Ids) {
            fragment.resetBottomMargin()
        }
    }

    suspend fun observe() {
        fragment.viewModel.deleteState().deleteIds.flowWithLifecycle(fragment.lifecycle).collect(Collector(fragment))
    }
}
