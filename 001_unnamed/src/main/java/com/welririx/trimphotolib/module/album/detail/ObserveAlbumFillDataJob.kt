/*
 * Each photosByDateFlow emission makes the gallery layout flush its pending tasks; the emitted
 * value is ignored, and ObserveAlbumFillDataJob runs this collection.
 */
package com.welririx.trimphotolib.module.album.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import unnamed.NormalAlbumDetailDateFragment

private suspend fun NormalAlbumDetailDateFragment.observeAlbumFillData() {
    // CREATED keeps this collection running while the fragment is stopped, not only while it is
    // started.
    viewModel.albumDetailData.photosByDateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
        galleryLayout?.flushPendingTasks()
    }
}

/** The date album page's observeAlbumFillData job, as DateAlbumDetailFragment starts it. */
internal class ObserveAlbumFillDataJob(private val fragment: NormalAlbumDetailDateFragment) {
    suspend fun doWork() = fragment.observeAlbumFillData()
}
