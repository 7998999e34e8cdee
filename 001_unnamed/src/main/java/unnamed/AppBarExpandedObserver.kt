/*
 * Collects the title UI's app-bar expanded flow only while the fragment's lifecycle is at least
 * started, and passes each emitted pair of flags to setEditable on the fragment.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听 AppBarLayout 展开状态变化的观察者
 */
class AppBarExpandedObserver(private val fragment: BaseAlbumDetailFragment<AlbumDetailBinding, AlbumPersonPage>) {
    /**
     * Suspends until the flow ends or the caller is cancelled, and collection restarts each time
     * the lifecycle returns to started.
     */
    suspend fun observe() {
        fragment.viewModel.getTitleUi().appBarExpandedFlow.flowWithLifecycle(fragment.lifecycle)
            .collect(AppBarExpandedCollector(fragment))
    }

    /** Forwards each pair of expanded-state flags to the fragment. */
    class AppBarExpandedCollector(private val fragment: BaseAlbumDetailFragment<AlbumDetailBinding, AlbumPersonPage>) : FlowCollector<BiValue<Boolean, Boolean>> {
        override suspend fun emit(value: BiValue<Boolean, Boolean>) {
            fragment.setEditable(value.first, value.second)
        }
    }
}
