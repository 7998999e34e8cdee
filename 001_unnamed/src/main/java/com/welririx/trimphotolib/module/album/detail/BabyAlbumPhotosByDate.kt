/*
 * Fetches photo details for a request and copies them, by position, onto the placeholder items the
 * request carries. It then publishes that same list of placeholders on photosByDateFlow.
 */
package com.welririx.trimphotolib.module.album.detail

import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import unnamed.loadBabyAlbumByDate
import unnamed.CacheMaps
import unnamed.PhotoHttpUtil

class BabyAlbumPhotosByDate(
    private val viewModel: AlbumDetailViewModel,
    private val request: PhotoDetailRequest
) {
    suspend fun load() {
        // A null response ends the load without emitting anything.
        val data = PhotoHttpUtil.requestNetwork { loadBabyAlbumByDate(viewModel, request) } as PhotoDetail? ?: return
        val notifyPhotos = request.notifyPhotos
        // Nothing is emitted when the request has no placeholders or the response has no list.
        if (!notifyPhotos.isNullOrEmpty() && data.list != null) {
            if (data.list.isNullOrEmpty()) return
            val list = data.list!!
            // attach the loaded details to the placeholder items by position
            val count = Math.min(list.size, notifyPhotos.size)
            // Pairing stops at the shorter list. For example, 5 placeholders and 3 details fill
            // items 0 to 2, and all 5 items are still emitted, with the last two unchanged.
            for (i in 0 until count) {
                val item = notifyPhotos[i]
                val itemData = list[i]
                viewModel.fillPhotoInfo(itemData)
                item.photoDetail = itemData
                val id = list[i].id
                // Items whose id is in the shared downloadingIds set are flagged. This code only
                // sets downLoading to true and never resets it.
                if (CacheMaps.downloadingIds.contains(id))  {
                    notifyPhotos[i].downLoading = true
                }
            }
            viewModel.albumDetailData.photosByDateFlow.emit(notifyPhotos)
        }
    }
}
