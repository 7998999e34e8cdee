/*
 * Sends babyTimelineFlow values to PhotosCollector whenever the lifecycle is at least CREATED, so
 * timeline updates still apply while the fragment is stopped.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.BabyAlbumDetailFragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

internal suspend fun observeBabyAlbumPhotos(fragment: BabyAlbumDetailFragment) {
    fragment.viewModel.albumDetailData.babyTimelineFlow
        .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
        .collect(PhotosCollector(fragment))
}
