package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.flowWithLifecycle

/**
 * The fragment's viewModel must be an AlbumDetailViewModel, or the cast throws ClassCastException.
 */
internal suspend fun observeAddPicsToAlbumResult(fragment: BaseAlbumDetailFragment<*, *>) {
    (fragment.viewModel as AlbumDetailViewModel).getAlbumDetailData().addToAlbumResult
        .flowWithLifecycle(fragment.lifecycle)
        .collect(AddToAlbumResultCollector(fragment))
}
