/*
 * Passes each albumInfoFlow result to UpdateAlbumDetailCollector while the fragment's lifecycle is
 * at least STARTED.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.BabyAlbumDetailFragment

import androidx.lifecycle.flowWithLifecycle

internal suspend fun observeUpdateAlbumDetail(fragment: BabyAlbumDetailFragment) {
    fragment.viewModel.albumDetailData.albumInfoFlow
        .flowWithLifecycle(fragment.lifecycle)
        .collect(UpdateAlbumDetailCollector(fragment))
}
