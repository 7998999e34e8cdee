/*
 * Collects album detail results while the fragment is at least STARTED and binds successful ones
 * to the date album page; ObserveAlbumDetailDateJob.doWork suspends until that collection ends.
 */
package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.flowWithLifecycle
import unnamed.DateAlbumDetailFragment
import unnamed.NormalAlbumDetailDateFragment

/**
 * 监听相册详情
 */
private suspend fun NormalAlbumDetailDateFragment.observeAlbumDetail() {
    viewModel.albumDetailData.albumDetailFlow.flowWithLifecycle(lifecycle).collect {
        binding.refreshView.finishRefresh()
        // finishRefresh runs before this check, so a non-zero resultCode still ends the refresh,
        // and that result is then dropped.
        if (it.resultCode == 0) {
            DateAlbumDetailFragment.bindAlbumDetail(this, it)
        }
    }
}

/** The date album page's observeAlbumDetail job, as DateAlbumDetailFragment starts it. */
internal class ObserveAlbumDetailDateJob(private val fragment: NormalAlbumDetailDateFragment) {
    suspend fun doWork() = fragment.observeAlbumDetail()
}
