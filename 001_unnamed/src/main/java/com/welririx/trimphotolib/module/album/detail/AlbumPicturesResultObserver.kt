/*
 * Each album photos emission, collected while the lifecycle is at least started, queues
 * stopLoadRunnable, posts pendingPositions to mainHandler, then schedules scrollLoader if present.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.NormalAlbumDetailFragment

import androidx.lifecycle.flowWithLifecycle

internal suspend fun NormalAlbumDetailFragment.observeAlbumPicturesResult(){
    viewModel.albumDetailData.albumPhotosFlow
        .flowWithLifecycle(lifecycle)
        .collect {
            pendingPositions.offer(stopLoadRunnable)
            // While isScrolling holds, queued tasks stay pending for a later emission.
            while (!isScrolling && pendingPositions.peek() != null) {
                pendingPositions.poll()?.also { mainHandler.post(it) }
            }
            scrollLoader?.schedule()
        }
}
