/*
 * Reloads the album detail through AlbumDetailViewModel on each add-to-album result, ignoring its
 * contents; the fragment's viewModel must be an AlbumDetailViewModel.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.BaseAlbumDetailFragment

import com.welririx.trimphotolib.bean.AddToAlbumResult
import kotlinx.coroutines.flow.FlowCollector

internal class AddToAlbumResultCollector(
    private val fragment: BaseAlbumDetailFragment<*, *>,
) : FlowCollector<AddToAlbumResult> {

    override suspend fun emit(value: AddToAlbumResult) {
        (fragment.viewModel as AlbumDetailViewModel).loadAlbumDetail()
    }
}
