/*
 * Rebinds the date album page whenever albumInfoFlow emits, while the fragment is at least
 * STARTED.
 */
package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.flowWithLifecycle
import unnamed.DateAlbumDetailFragment
import unnamed.NormalAlbumDetailDateFragment

private suspend fun NormalAlbumDetailDateFragment.observeUpdateAlbumDetail() {
    viewModel.albumDetailData.albumInfoFlow.flowWithLifecycle(lifecycle).collect {
        // Unlike the albumDetailFlow collector, this binds every value with no resultCode check
        // and never calls finishRefresh.
        DateAlbumDetailFragment.bindAlbumDetail(this, it)
    }
}

/** The date album page's observeUpdateAlbumDetail job, as DateAlbumDetailFragment starts it. */
internal class ObserveUpdateAlbumDetailJob(private val fragment: NormalAlbumDetailDateFragment) {
    suspend fun doWork() = fragment.observeUpdateAlbumDetail()
}
