/*
 * Collects share-link events from the album view model while the fragment lifecycle is at least
 * STARTED, the flowWithLifecycle default. Each album and its boolean flag go to shareAlbum. The
 * cast throws if the fragment's view model is not an AlbumViewModel. invoke suspends until the
 * flow ends or its scope is cancelled.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import kotlinx.coroutines.flow.FlowCollector

class ObserveHadShareLinksCoroutine(private val fragment: BaseAlbumFragment<*, *>) {
    suspend fun invoke() {
        (fragment.viewModel as AlbumViewModel).shareState.shareLinks
            .flowWithLifecycle(fragment.lifecycle)
            .collect(HadShareLinksCollector(fragment))
    }

    class HadShareLinksCollector(private val fragment: BaseAlbumFragment<*, *>) : FlowCollector<BiValue<AlbumResult.Album, Boolean>> {
        override suspend fun emit(value: BiValue<AlbumResult.Album, Boolean>) {
            val album = value.first
            val isHad = value.second
            fragment.shareAlbum(album, isHad)
        }
    }
}
