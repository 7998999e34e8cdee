/*
 * Fetches one page of an album's photos and pairs them by position with the given placeholder
 * items. It then publishes the raw response on albumPhotosFlow and the filled placeholders on
 * albumPicturesFlow.
 */
package com.welririx.trimphotolib.module.album.detail

import com.welririx.trimphotolib.bean.AlbumPicturesRequest
import com.welririx.trimphotolib.bean.PhotoItem
import unnamed.PhotoHttpUtil

suspend fun AlbumDetailViewModel.getAlbumPhotosCoroutine(
    request: AlbumPicturesRequest,
    photoList: List<PhotoItem>
) {
    val albumPicturesResponse = PhotoHttpUtil.requestNetwork(true) { api.getAlbumPhotos(request.sortBy.orEmpty(), request.sortDirection.orEmpty(), request.id, request.offset, request.pageLimitCount) }
    albumPicturesResponse?.let { response ->
        val totalResultNum = response.list.size
        photoList.forEachIndexed { index, photoItem ->
            if (index < totalResultNum) {
                val albumPhotoItem = response.list[index]
                fillPhotoInfo(albumPhotoItem)
                photoItem.photoDetail = albumPhotoItem
            }
        }
        albumDetailData.albumPhotosFlow.emit(response)
        // take keeps only placeholders that received a detail: 10 placeholders and 4 results emit
        // the first 4.
        albumDetailData.albumPicturesFlow.emit(photoList.take(totalResultNum))
    }
}
