/*
 * Collects the view model's delete-album results only while the fragment's lifecycle is at least
 * STARTED, handing each to DeleteAlbumCollector. The view model must be an AlbumViewModel.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope

private suspend fun BaseAlbumDetailFragment<AlbumDetailState, ActivityViewModel>.observeDeleteAlbumResult(
    lifecycleScope: CoroutineScope,
) {
    (getViewModel() as AlbumViewModel).albumEvents().deleteAlbumResult.flowWithLifecycle(lifecycle)
        .collect(DeleteAlbumCollector(this, lifecycleScope))
}
