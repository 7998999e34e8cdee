/*
 * Binds every emitted album detail result to the fragment, unlike AlbumDetailCollector, which
 * checks for resultCode 0 and finishes the refresh.
 */
package com.welririx.trimphotolib.module.album.detail

import unnamed.BabyAlbumDetailFragment

import com.welririx.trimphotolib.bean.AlbumDetailResult
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateAlbumDetailCollector(
    private val fragment: BabyAlbumDetailFragment,
) : FlowCollector<AlbumDetailResult> {

    override suspend fun emit(value: AlbumDetailResult) {
        fragment.bindAlbumDetail(value)
    }
}
