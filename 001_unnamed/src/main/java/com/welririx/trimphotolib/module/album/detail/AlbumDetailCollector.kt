package com.welririx.trimphotolib.module.album.detail

import unnamed.BabyAlbumDetailFragment

import com.welririx.trimphotolib.bean.AlbumDetailResult
import com.welririx.trimphotolib.databinding.FragmentBabyAlbumDetailBinding
import kotlinx.coroutines.flow.FlowCollector

internal class AlbumDetailCollector(
    private val fragment: BabyAlbumDetailFragment,
) : FlowCollector<AlbumDetailResult> {

    /**
     * refreshView.finishRefresh() runs for every result, but the detail is bound only when resultCode is 0.
     */
    override suspend fun emit(value: AlbumDetailResult) {
        (fragment.binding as FragmentBabyAlbumDetailBinding).refreshView.finishRefresh()
        if (value.resultCode == 0) {
            fragment.bindAlbumDetail(value)
        }
    }
}
