/*
 * Each poster change from the album detail view model triggers refreshAlbumDetail, while the
 * fragment is at least STARTED.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.BaseAlbumDetailFragment

import androidx.lifecycle.flowWithLifecycle

private suspend fun BaseAlbumDetailFragment<*, *>.observeSetPoster() {
    (viewModel as AlbumDetailViewModel).albumDetailData.albumPosterFlow.flowWithLifecycle(lifecycle).collect {
        viewModel.refreshAlbumDetail()
    }
}
