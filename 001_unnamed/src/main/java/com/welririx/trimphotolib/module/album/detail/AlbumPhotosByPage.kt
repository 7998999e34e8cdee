package com.welririx.trimphotolib.module.album.detail

import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import unnamed.AlbumPhotosPageCoroutine
import unnamed.PhotoHttpUtil

class AlbumPhotosByPage(
    private val viewModel: AlbumDetailViewModel,
    private val request: AlbumPicturesRequest
) {
    suspend fun load() {
        // A null response emits nothing, so albumPicturesFlow gets no value for a failed request.
        PhotoHttpUtil.requestNetwork(AlbumPhotosPageCoroutine(viewModel, request, null))?.let {
            viewModel.albumDetailData.albumPicturesFlow.emit(it)
        }
    }
}
