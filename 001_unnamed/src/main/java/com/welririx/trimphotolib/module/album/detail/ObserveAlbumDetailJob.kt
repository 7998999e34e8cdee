/*
 * For NormalAlbumDetailFragment, every album detail emission ends the refresh, and a result with
 * resultCode 0 is passed to fillAlbumData with true.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.NormalAlbumDetailFragment

import androidx.lifecycle.flowWithLifecycle

/**
 * 监听相册详情
 */
private suspend fun NormalAlbumDetailFragment.observeAlbumDetail() {
    viewModel.albumDetailData.albumDetailFlow.flowWithLifecycle(lifecycle).collect {
        binding.refreshView.finishRefresh()
        if (it.resultCode == 0) {
            fillAlbumData(it, true)
        }
    }
}
