package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.flowWithLifecycle

internal suspend fun observeUpdateAlbumDetail(fragment: BabyAlbumDetailFragment) {
    fragment.viewModel.getAlbumDetailData().albumDetailResult
        .flowWithLifecycle(fragment.lifecycle)
        .collect(UpdateAlbumDetailCollector(fragment))
}
