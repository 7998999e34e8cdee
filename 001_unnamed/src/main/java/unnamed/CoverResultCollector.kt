/*
 * Watches the album state's setup-cover result flow only while the fragment's lifecycle allows
 * collection, and reloads the fragment on each emitted value, null included, whatever the poster
 * request holds.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.PosterRequest
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import kotlinx.coroutines.flow.FlowCollector

class CoverResultCollector(val fragment: BaseAlbumFragment<*, *>) {
    suspend fun observeSetupCoverResult() {
        (fragment.getViewModel() as AlbumViewModel).getAlbumState().setupCoverResult
            .flowWithLifecycle(fragment.lifecycle)
            .collect(CoverResultEmitter(fragment))
    }

    class CoverResultEmitter(
        val fragment: BaseAlbumFragment<*, *>
    ) : FlowCollector<PosterRequest?> {
        override suspend fun emit(value: PosterRequest?) {
            // Skips the reload once the fragment is detached or being removed.
            if (!fragment.isDetached && !fragment.isRemoving) {
                fragment.reload()
            }
        }
    }
}
