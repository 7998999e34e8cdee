package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import unnamed.NormalAlbumDetailDateFragment

private suspend fun NormalAlbumDetailDateFragment.observeAlbumFillData() {
    // CREATED keeps pending gallery tasks flushing while the fragment is stopped.
    viewModel.albumDetailData.pendingItemsFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
        galleryLayout?.flushPendingTasks()
    }
}
