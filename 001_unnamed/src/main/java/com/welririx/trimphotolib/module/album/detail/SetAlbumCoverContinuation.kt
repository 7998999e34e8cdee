package com.welririx.trimphotolib.module.album.detail

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.PosterRequest
import unnamed.StringResources

internal suspend fun setAlbumCover(viewModel: AlbumDetailViewModel, request: PosterRequest) {
    val ok = viewModel.setPoster(request)
    viewModel.albumDetailData.albumPosterFlow.emit(ok)
    // The toast is shown after the emit, only when setPoster succeeded.
    if (ok) {
        viewModel.showToast(StringResources.getString(R.string.set_cover_suss))
    }
}
