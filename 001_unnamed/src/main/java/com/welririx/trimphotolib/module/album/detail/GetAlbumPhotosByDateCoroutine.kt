/*
 * Requests details for a page of date-album placeholders and matches them by position to
 * request.notifyPhotos. It attaches each filled detail, flags photos whose ids are in
 * CacheMaps.downloadingIds as downloading, and emits the placeholders on photosByDateFlow.
 */
package com.welririx.trimphotolib.module.album.detail

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import unnamed.AlbumDetailByDateRequestCoroutine
import unnamed.CacheMaps
import unnamed.PhotoHttpUtil

suspend fun AlbumDetailViewModel.getAlbumPhotosByDateCoroutine(request: PhotoDetailRequest) {
    val albumPictureInfoResponse = PhotoHttpUtil.requestNetwork<PhotoDetail>(true, AlbumDetailByDateRequestCoroutine(this, request))
    albumPictureInfoResponse?.let { resp ->
        val notifyPhotos = request.notifyPhotos
        // Emits nothing when either list is null or empty.
        if (notifyPhotos.isNullOrEmpty() || resp.list.isNullOrEmpty()) return
        val tmpPhotoList = resp.list!!
        val totalResultNum = tmpPhotoList.size
        notifyPhotos.forEachIndexed { index, photoItem ->
            if (index < totalResultNum) {
                val photoInfo = tmpPhotoList[index]
                fillPhotoInfo(photoInfo)
                photoItem.photoDetail = photoInfo
                if (CacheMaps.downloadingIds.contains(tmpPhotoList[index].id)) {
                    notifyPhotos[index].downLoading = true
                }
            }
        }
        albumDetailData.photosByDateFlow.emit(notifyPhotos)
    }
}
