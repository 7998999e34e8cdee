/*
 * Collects the view model's album list while the fragment's lifecycle is at least CREATED and
 * passes each emitted list to onAlbumsLoaded; observe suspends until collection ends.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

/**
 * 共享给我：订阅 ViewModel 里的相册列表 Flow，
 * 结果交给 fragment.onAlbumsLoaded(...)。
 */
internal class ShareToMeAlbumObserver(
    private val fragment: ShareToMeFragment,
) {
    suspend fun observe() {
        fragment.viewModel.albumUiState().albums
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
            .collect { albums ->
                fragment.onAlbumsLoaded(albums)
            }
    }
}
