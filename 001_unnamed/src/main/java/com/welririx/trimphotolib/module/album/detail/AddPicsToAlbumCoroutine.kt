/*
 * Adds photos to an album through the view model, then tags any non-null result with the given
 * album and emits it on addPicsResultFlow.
 */
package com.welririx.trimphotolib.module.album.detail

import com.welririx.trimphotolib.bean.AddToAlbumRequest
import com.welririx.trimphotolib.bean.AlbumResult

suspend fun AlbumDetailViewModel.addPicsToAlbumCoroutine(
    request: AddToAlbumRequest,
    album: AlbumResult.Album,
) {
    val albumPicturesResult = addPicsToAlbum(request)
    albumPicturesResult?.let {
        it.album = album
        albumDetailData.addPicsResultFlow.emit(it)
    }
}
