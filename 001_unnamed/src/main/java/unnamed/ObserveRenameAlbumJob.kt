/*
 * Collects the view model's rename events only while the fragment is at least started, and
 * refreshes the album detail on each event.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle

/**
 * 观察相册重命名结果并刷新当前详情页
 */
suspend fun `observeRenameAlbumJob`(
    fragment: BaseAlbumDetailFragment<AlbumDetailState, AlbumPersonPage>,
) {
    val viewModel = fragment.viewModel as AlbumViewModel
    val renameAlbumFlow = viewModel.albumEvents().renameAlbum
    renameAlbumFlow
        .flowWithLifecycle(fragment.lifecycle)
        .collect(RenameAlbumCollector(fragment))
}
