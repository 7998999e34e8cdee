/*
 * Collects photosByDateFlow into GalleryCollector from CREATED onward rather than the default
 * STARTED, so emissions are still handled while the fragment is stopped.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.BabyAlbumDetailFragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

internal suspend fun observeBabyAlbumFillData(fragment: BabyAlbumDetailFragment) {
    fragment.viewModel.albumDetailData.photosByDateFlow
        .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
        .collect(GalleryCollector(fragment))
}
