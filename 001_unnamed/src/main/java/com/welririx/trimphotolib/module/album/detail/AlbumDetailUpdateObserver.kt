/*
 * Collects the album info flow while the fragment's lifecycle is at least started, refilling album
 * data on each emission.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.NormalAlbumDetailFragment

import androidx.lifecycle.flowWithLifecycle

internal suspend fun NormalAlbumDetailFragment.observeUpdateAlbumDetail(){
    viewModel.albumDetailData.albumInfoFlow
        .flowWithLifecycle(lifecycle)
        .collect {
            fillAlbumData(it, false)
        }
}
