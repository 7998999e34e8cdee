/*
 * Collects add-to-album results from the fragment's AlbumViewModel only while the fragment's
 * lifecycle allows it, and reloads the fragment when the album it is showing is still in its album
 * list. observe suspends in collect until the flow ends, so it has to run inside a coroutine.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class AlbumAddObserver(

    private val fragment: BaseAlbumFragment<*, *>

) {

    suspend fun CoroutineScope.observe() {
        (fragment.viewModel as AlbumViewModel).addAlbumState().addAlbumResult.flowWithLifecycle(fragment.lifecycle)
            .collect(AlbumResultCollector(fragment))
    }

    private class AlbumResultCollector<T>(

        private val fragment: BaseAlbumFragment<*, *>

    ) : FlowCollector<T> {

        @Suppress("UNCHECKED_CAST")
        override suspend fun emit(value: T) {
            val result = value as AddToAlbumResult
            // Nothing is selected, so there is nothing to reload
            val currentAlbumId = fragment.currentAlbumId
            val selectedPosition = fragment.selectedPosition
            if (currentAlbumId == -1L && selectedPosition == -1) {
                return
            }

            if (fragment.isDetached || fragment.isRemoving) {
                return
            }

            // Reload only when the current album id still matches an entry in fragment.albums; an
            // indexOfFirst result of -1 means the album is no longer listed.
            val indexOfFirst = fragment.albums.indexOfFirst { it.albumId == currentAlbumId }
            if (indexOfFirst != -1) {
                fragment.reload()
            }
        }
    }

}
