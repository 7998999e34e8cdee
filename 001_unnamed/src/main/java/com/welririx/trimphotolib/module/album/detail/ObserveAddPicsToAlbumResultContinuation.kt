/*
 * Collects addPicsResultFlow while the fragment is at least STARTED, the flowWithLifecycle
 * default, and hands each result to AddToAlbumResultCollector, which reloads the detail.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.BaseAlbumDetailFragment

import androidx.lifecycle.flowWithLifecycle

internal suspend fun observeAddPicsToAlbumResult(fragment: BaseAlbumDetailFragment<*, *>) {
    (fragment.viewModel as AlbumDetailViewModel).albumDetailData.addPicsResultFlow
        .flowWithLifecycle(fragment.lifecycle)
        .collect(AddToAlbumResultCollector(fragment))
}
