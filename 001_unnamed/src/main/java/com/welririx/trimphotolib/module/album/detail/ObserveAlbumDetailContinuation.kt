/*
 * Feeds albumDetailFlow to AlbumDetailCollector while the fragment's lifecycle is at least
 * STARTED, and stops collecting below that state.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.BabyAlbumDetailFragment

import androidx.lifecycle.flowWithLifecycle

internal suspend fun observeAlbumDetail(fragment: BabyAlbumDetailFragment) {
    fragment.viewModel.albumDetailData.albumDetailFlow
        .flowWithLifecycle(fragment.lifecycle)
        .collect(AlbumDetailCollector(fragment))
}
