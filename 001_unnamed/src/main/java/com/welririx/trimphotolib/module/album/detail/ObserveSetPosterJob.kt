package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.flowWithLifecycle

private suspend fun BaseAlbumDetailFragment<*, *>.observeSetPoster() {
    (viewModel as AlbumDetailViewModel).albumDetailData.setPosterFlow.flowWithLifecycle(lifecycle).collect {
        viewModel.refreshAlbumDetail()
    }
}
