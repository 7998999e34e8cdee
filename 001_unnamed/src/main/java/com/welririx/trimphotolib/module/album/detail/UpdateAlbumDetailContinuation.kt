/*
 * Fetches the album detail. A null result emits nothing, and a resultCode of 0 first copies the
 * detail into the album. Any non-null result is then emitted on albumInfoFlow.
 */
package com.welririx.trimphotolib.module.album.detail

import com.welririx.trimphotolib.bean.AlbumDetailRequest
import com.welririx.trimphotolib.bean.AlbumDetailResult

internal suspend fun updateAlbumDetail(viewModel: AlbumDetailViewModel, request: AlbumDetailRequest) {
    val result = viewModel.fetchAlbumDetail(request)
    if (result != null) {
        if (result.resultCode == 0) {
            viewModel.copyDetailToAlbum(result)
        }
        viewModel.albumDetailData.albumInfoFlow.emit(result)
    }
}
