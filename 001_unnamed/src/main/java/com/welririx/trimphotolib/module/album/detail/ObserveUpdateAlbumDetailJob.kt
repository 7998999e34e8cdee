package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.flowWithLifecycle
import unnamed.NormalAlbumDetailDateFragment

private suspend fun NormalAlbumDetailDateFragment.observeUpdateAlbumDetail() {
    // Unlike albumDetailFlow, this binds without checking resultCode or ending the refresh.
    viewModel.albumDetailData.updateDetailFlow.flowWithLifecycle(lifecycle).collect {
        bindAlbumDetail(it)
    }
}
