package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs once per refresh-finished signal and finishes the refresh of the fragment's mRefreshLayout.
 */
class RefreshFinishEmitter(private val fragment: PhotoDirViewFragment) : FlowCollector<kotlin.Unit> {
    override suspend fun emit(value: kotlin.Unit) {
        fragment.binding.mRefreshLayout.finishRefresh()
    }
}
